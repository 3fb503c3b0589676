package com.umeng.socialize.bean;

// Stand-in for Umeng's SocializeEntity: the post a share listener is handed; callers read nothing
// from it.
public class SocializeEntity {
}
