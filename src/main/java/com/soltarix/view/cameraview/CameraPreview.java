/*
 * Declares an empty class with no fields or methods.
 */
package com.soltarix.view.cameraview;

public class CameraPreview {}
