/*
 * Groups the app's plain data types as static nested classes inside one holder, together with one
 * request-building interface. Nearly every type pairs public fields with @SerializedName keys
 * equal to the field names, so Gson fills them from JSON by name and leaves absent keys at 0,
 * false or null. Types nest through Lists: Province holds City, City holds District, CookComment
 * holds Reply, CookCurveLine and GuideCurve hold CookCurve, and CookFoodGroup holds CookFood,
 * which holds PlanIngredient. Getters return the stored references, and only some types have
 * setters that let code change a parsed object in place.
 */
package com.soltarix.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;

/**
 * The interface of the models' Inputs, and the data types that the models and the screens share;
 * Gson fills them from the server's JSON.
 */
public class Common {

    /**
     * buildEntity returns an Apache HttpEntity for the request body and declares the checked
     * UnsupportedEncodingException, which Java raises when text is encoded with a charset name the
     * runtime does not support, so callers must catch or rethrow it. buildParams returns the
     * parameters as a single String and throws nothing checked.
     */
    public interface HttpEntityBuilder {
        HttpEntity buildEntity() throws UnsupportedEncodingException;

        String buildParams();
    }

    /**
     * A read-only ad record with no setters. Gson leaves any String whose key is missing as null,
     * so text views and image loads fed from these getters must handle null. type is a String
     * here, while most other classes in this holder read type as an int.
     */
    public static class Ad {
        @SerializedName("imageSpecial")
        public String imageSpecial;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("linkUrl")
        public String linkUrl;
        @SerializedName("pic")
        public String pic;
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public String type;

        public String getImageSpecial() {
            return imageSpecial;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * User row with follow state and level; it is the element type of DynaticMessage.userList.
     * Only isFollow has a setter, so follow state can change on a parsed object in place while
     * everything else stays as parsed. The int fields read 0 when their key is absent, which
     * cannot be told apart from a sent 0.
     */
    public static class AtUser {
        @SerializedName("isFollow")
        public int isFollow;
        @SerializedName("isMe")
        public int isMe;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("uid")
        public int uid;
        @SerializedName("userImage")
        public String userImage;
        @SerializedName("levelType")
        public int levelType;
        @SerializedName("levelIcon")
        public String levelIcon;
        /**
         * Kept as the server's text; nothing here parses it into a date, so sorting by it compares
         * strings unless the caller parses it first.
         */
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("typeText")
        public String typeText;

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public int getIsMe() {
            return isMe;
        }

        public String getNickName() {
            return nickName;
        }

        public int getUid() {
            return uid;
        }

        public String getUserImage() {
            return userImage;
        }

        public int getLevelType() {
            return levelType;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTypeText() {
            return typeText;
        }
    }

    /**
     * Three read-only values, with appType and isBind as ints. Nothing in this class maps appType
     * to a named platform, and both ints read 0 when their keys are absent.
     */
    public static class Bind {
        @SerializedName("appType")
        public int appType;
        @SerializedName("isBind")
        public int isBind;
        @SerializedName("name")
        public String name;

        public int getAppType() {
            return appType;
        }

        public int getIsBind() {
            return isBind;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Four int counters with getters only. A key missing from the JSON leaves its counter at 0, so
     * a 0 here may mean either a sent zero or no value at all.
     */
    public static class BirdSpecial {
        @SerializedName("coupon")
        public int coupon;
        @SerializedName("day")
        public int day;
        @SerializedName("integral")
        public int integral;
        @SerializedName("num")
        public int num;

        public int getCoupon() {
            return coupon;
        }

        public int getDay() {
            return day;
        }

        public int getIntegral() {
            return integral;
        }

        public int getNum() {
            return num;
        }
    }

    /**
     * Keyed by cookbookTypeId, the same JSON key that CookBookClassify and CookType read; the
     * three are separate classes, and nothing here converts one into another.
     */
    public static class BookClassify {
        @SerializedName("cookbookTypeId")
        public int cookbookTypeId;
        @SerializedName("image")
        public String image;
        @SerializedName("name")
        public String name;

        public int getCookbookTypeId() {
            return cookbookTypeId;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Carries two int type ids, cookerTypeId and goodsTypeId, with image, pic and name strings.
     * time is a String, so the caller has to parse it before doing any arithmetic with it.
     */
    public static class BookDetail {
        @SerializedName("cookerTypeId")
        public int cookerTypeId;
        @SerializedName("goodsTypeId")
        public int goodsTypeId;
        @SerializedName("image")
        public String image;
        @SerializedName("name")
        public String name;
        @SerializedName("pic")
        public String pic;
        @SerializedName("time")
        public String time;
        @SerializedName("toolName")
        public String toolName;

        public int getCookerTypeId() {
            return cookerTypeId;
        }

        public int getGoodsTypeId() {
            return goodsTypeId;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getTime() {
            return time;
        }

        public String getToolName() {
            return toolName;
        }
    }

    /**
     * A search hit with the snapshot pair that PopAct also has, isSnapshot as an int and
     * snapshotImage as a String, plus linkUrl and introduction. Unlike Ad.type, type here is an
     * int.
     */
    public static class BookSearch {
        @SerializedName("ckName")
        public String ckName;
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("image")
        public String image;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("isSnapshot")
        public int isSnapshot;
        @SerializedName("linkUrl")
        public String linkUrl;
        @SerializedName("snapshotImage")
        public String snapshotImage;
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public int type;

        public String getCkName() {
            return ckName;
        }

        public int getCookbookId() {
            return cookbookId;
        }

        public String getImage() {
            return image;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getIsSnapshot() {
            return isSnapshot;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getSnapshotImage() {
            return snapshotImage;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Topic record with two image strings, image and imageHome, read side by side; the caller
     * picks which one to show. cookbookSpecialId is its only id, and no field has a setter.
     */
    public static class BookSpecial {
        @SerializedName("cookbookSpecialId")
        public int cookbookSpecialId;
        @SerializedName("feature")
        public String feature;
        @SerializedName("image")
        public String image;
        @SerializedName("imageHome")
        public String imageHome;
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public int type;

        public int getCookbookSpecialId() {
            return cookbookSpecialId;
        }

        public String getFeature() {
            return feature;
        }

        public String getImage() {
            return image;
        }

        public String getImageHome() {
            return imageHome;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Cookbook entry inside a topic, with four separate int flags (isBoutique, isCooked, isFirst,
     * isOfficial) rather than one combined value; each reads 0 when its key is absent. The user
     * fields uid, nickName and userImage sit beside the cookbook's own name, image and feature.
     */
    public static class BookSpecialInfo {
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("feature")
        public String feature;
        @SerializedName("image")
        public String image;
        @SerializedName("isBoutique")
        public int isBoutique;
        @SerializedName("isCooked")
        public int isCooked;
        @SerializedName("isFirst")
        public int isFirst;
        @SerializedName("isOfficial")
        public int isOfficial;
        @SerializedName("name")
        public String name;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("type")
        public int type;
        @SerializedName("uid")
        public int uid;
        @SerializedName("userImage")
        public String userImage;

        public int getCookbookId() {
            return cookbookId;
        }

        public String getFeature() {
            return feature;
        }

        public String getImage() {
            return image;
        }

        public int getIsBoutique() {
            return isBoutique;
        }

        public int getIsCooked() {
            return isCooked;
        }

        public int getIsFirst() {
            return isFirst;
        }

        public int getIsOfficial() {
            return isOfficial;
        }

        public String getName() {
            return name;
        }

        public String getNickName() {
            return nickName;
        }

        public int getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public String getUserImage() {
            return userImage;
        }
    }

    public static class CategoriesBean implements Serializable {
    }

    /**
     * Middle level of a three-level region tree: Province.subList holds City objects, and
     * threeList holds District objects. Gson leaves threeList null, not empty, when the key is
     * missing, so check it for null before iterating.
     */
    public static class City {
        @SerializedName("name")
        public String name;
        @SerializedName("regionId")
        public int regionId;
        @SerializedName("threeList")
        public List<Common.District> threeList;

        public String getName() {
            return name;
        }

        public int getRegionId() {
            return regionId;
        }

        /**
         * Returns the held list itself, not a copy, so changes made through it are seen by every
         * holder of this City.
         */
        public List<Common.District> getThreeList() {
            return threeList;
        }
    }

    /**
     * Food choice item whose isSelected is a boolean read from JSON true or false, unlike the int
     * selection flags of CookType and TasteCraft. It carries both id and ingredientId; nothing
     * here says which one a request needs.
     */
    public static class ClassifyFood {
        @SerializedName("id")
        public int id;
        @SerializedName("image")
        public String image;
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("ingredientId")
        public int ingredientId;
        @SerializedName("name")
        public String name;
        @SerializedName("isSelected")
        public boolean isSelected;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getIngredientId() {
            return ingredientId;
        }

        public String getName() {
            return name;
        }

        /**
         * isSelected is the only mutable field, so a list can mark or clear a choice in place.
         * There is no matching getter, so the public field is read directly.
         */
        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    /**
     * Favorite cookbook row. ingredient is a single String, not a List like the ingredient fields
     * of CookFood, so any display or splitting of it works on text.
     */
    public static class CollectCook {
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("cookbookName")
        public String cookbookName;
        @SerializedName("image")
        public String image;
        @SerializedName("ingredient")
        public String ingredient;

        public int getCookbookId() {
            return cookbookId;
        }

        public String getCookbookName() {
            return cookbookName;
        }

        public String getImage() {
            return image;
        }

        public String getIngredient() {
            return ingredient;
        }
    }

    /**
     * Smallest cookbook reference: id, name under the ckName key, and image. DiyBook reads the
     * same three keys and adds setters; this class has none.
     */
    public static class CoohBook {
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("ckName")
        public String ckName;
        @SerializedName("image")
        public String image;

        public int getCookbookId() {
            return cookbookId;
        }

        public String getCkName() {
            return ckName;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Carries both cookbookTypeId and id, and both name and title; Gson fills whichever keys the
     * response has and leaves the rest at 0 or null.
     */
    public static class CookBookClassify {
        @SerializedName("cookbookTypeId")
        public int cookbookTypeId;
        @SerializedName("id")
        public int id;
        @SerializedName("image")
        public String image;
        @SerializedName("name")
        public String name;
        @SerializedName("title")
        public String title;

        public int getCookbookTypeId() {
            return cookbookTypeId;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Comment on a cookbook, with like state (isLaud, lauds) and nested replies. Unlike FollowOpus
     * it has no setters, so changing the like state after parsing means writing the public fields
     * directly or building a new object.
     */
    public static class CookComment {
        @SerializedName("content")
        public String content;
        @SerializedName("cookbookCommentId")
        public int cookbookCommentId;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("isLaud")
        public int isLaud;
        @SerializedName("isMe")
        public int isMe;
        @SerializedName("lauds")
        public int lauds;
        @SerializedName("nickName")
        public String nickName;
        /**
         * Each Reply holds only content and createTime. This list is null when the key is absent
         * and empty when the server sends an empty array.
         */
        @SerializedName("replyList")
        public List<Common.Reply> replyList;
        @SerializedName("uid")
        public int uid;
        @SerializedName("userImage")
        public String userImage;

        public String getContent() {
            return content;
        }

        public int getCookbookCommentId() {
            return cookbookCommentId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIsLaud() {
            return isLaud;
        }

        public int getIsMe() {
            return isMe;
        }

        public int getLauds() {
            return lauds;
        }

        public String getNickName() {
            return nickName;
        }

        public List<Common.Reply> getReplyList() {
            return replyList;
        }

        public int getUid() {
            return uid;
        }

        public String getUserImage() {
            return userImage;
        }
    }

    /**
     * One cooked-recipe entry: cookDate is text, and grade is an int that this class reads without
     * any range check.
     */
    public static class CookCourse {
        @SerializedName("ckName")
        public String ckName;
        @SerializedName("cookDate")
        public String cookDate;
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("cookingRecordId")
        public int cookingRecordId;
        @SerializedName("grade")
        public int grade;
        @SerializedName("image")
        public String image;

        public String getCkName() {
            return ckName;
        }

        public String getCookDate() {
            return cookDate;
        }

        public int getCookbookId() {
            return cookbookId;
        }

        public int getCookingRecordId() {
            return cookingRecordId;
        }

        public int getGrade() {
            return grade;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * One point of a cooking curve. Only ordinal, stepTemp and stepTime have setters, the same
     * three fields UploadCurve carries, so those values can be edited on a parsed point while the
     * rest stay as read. Temperatures and times are ints, and no unit conversion happens in this
     * class.
     */
    public static class CookCurve {
        @SerializedName("describe")
        public String describe;
        /**
         * describe and description come from separate keys into separate fields; setting one does
         * not fill the other.
         */
        @SerializedName("description")
        public String description;
        @SerializedName("image")
        public String image;
        @SerializedName("isVoice")
        public int isVoice;
        @SerializedName("liquidFactors")
        public int liquidFactors;
        @SerializedName("ordinal")
        public int ordinal;
        @SerializedName("pic")
        public String pic;
        /**
         * stepGroupInfo and stepPreInfo are kept as raw Strings, and any structure inside them is
         * not parsed here.
         */
        @SerializedName("stepGroupInfo")
        public String stepGroupInfo;
        @SerializedName("stepPreInfo")
        public String stepPreInfo;
        @SerializedName("stepTemp")
        public int stepTemp;
        @SerializedName("stepTime")
        public int stepTime;
        @SerializedName("targetTemperature")
        public int targetTemperature;
        @SerializedName("temperature")
        public int temperature;
        @SerializedName("time")
        public int time;
        @SerializedName("timePoint")
        public int timePoint;
        @SerializedName("tip")
        public String tip;
        /**
         * value, temperature and targetTemperature are three separate ints; nothing here derives
         * one from another.
         */
        @SerializedName("value")
        public int value;

        public String getDescribe() {
            return describe;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public int getIsVoice() {
            return isVoice;
        }

        public int getLiquidFactors() {
            return liquidFactors;
        }

        public int getOrdinal() {
            return ordinal;
        }

        public void setOrdinal(int ordinal) {
            this.ordinal = ordinal;
        }

        public String getPic() {
            return pic;
        }

        public String getStepGroupInfo() {
            return stepGroupInfo;
        }

        public String getStepPreInfo() {
            return stepPreInfo;
        }

        public int getStepTemp() {
            return stepTemp;
        }

        public void setStepTemp(int stepTemp) {
            this.stepTemp = stepTemp;
        }

        public int getStepTime() {
            return stepTime;
        }

        public void setStepTime(int stepTime) {
            this.stepTime = stepTime;
        }

        public int getTargetTemperature() {
            return targetTemperature;
        }

        public int getTemperature() {
            return temperature;
        }

        public int getTime() {
            return time;
        }

        public int getTimePoint() {
            return timePoint;
        }

        public String getTip() {
            return tip;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * A saved curve. stepPoint holds the CookCurve points in the order of the JSON array, while
     * commonPoint stays a single String. type is the only field with a setter.
     */
    public static class CookCurveLine {
        @SerializedName("commonPoint")
        public String commonPoint;
        @SerializedName("cookingRecordId")
        public int cookingRecordId;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("isMe")
        public int isMe;
        @SerializedName("shareUid")
        public int shareUid;
        /**
         * Null when the key is missing, so code that draws the points needs a null check before
         * using the size or iterating.
         */
        @SerializedName("stepPoint")
        public List<Common.CookCurve> stepPoint;
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public int type;
        @SerializedName("userImage")
        public String userImage;

        public String getCommonPoint() {
            return commonPoint;
        }

        public int getCookingRecordId() {
            return cookingRecordId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIsMe() {
            return isMe;
        }

        public int getShareUid() {
            return shareUid;
        }

        public List<Common.CookCurve> getStepPoint() {
            return stepPoint;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserImage() {
            return userImage;
        }
    }

    /**
     * Evaluation text with its tags; each Tag carries an int isSystem and a name, and tagList is
     * null when the key is missing.
     */
    public static class CookEvaluation {
        @SerializedName("describe")
        public String describe;
        @SerializedName("tagList")
        public List<Common.Tag> tagList;
        @SerializedName("tips")
        public String tips;

        public String getDescribe() {
            return describe;
        }

        public List<Common.Tag> getTagList() {
            return tagList;
        }

        public String getTips() {
            return tips;
        }
    }

    /**
     * Food entry with three ingredient lists read from different keys (ingredients,
     * planIngredientList, ingredientList), each a List of PlanIngredient, so any of them can be
     * null independently. Only planIngredientList can be replaced through a setter. ingredientList
     * and cookingRecordId have no getters and are read through their public fields.
     */
    public static class CookFood {
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("ingredients")
        public List<Common.PlanIngredient> ingredients;
        @SerializedName("name")
        public String name;
        @SerializedName("planIngredientList")
        public List<Common.PlanIngredient> planIngredientList;
        @SerializedName("type")
        public int type;
        @SerializedName("cookingRecordId")
        public int cookingRecordId;
        @SerializedName("ingredientList")
        public List<Common.PlanIngredient> ingredientList;
        @SerializedName("cookbookPlanId")
        public int cookbookPlanId;

        public int getCookbookId() {
            return cookbookId;
        }

        public List<Common.PlanIngredient> getIngredients() {
            return ingredients;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Common.PlanIngredient> getPlanIngredientList() {
            return planIngredientList;
        }

        /**
         * Stores the given list reference without copying, so later edits to that list show
         * through this object.
         */
        public void setPlanIngredientList(List<Common.PlanIngredient> planIngredientList) {
            this.planIngredientList = planIngredientList;
        }

        public int getType() {
            return type;
        }

        public int getCookbookPlanId() {
            return cookbookPlanId;
        }
    }

    /**
     * A dated group of CookFood entries, read from either cookFoodList or cookFoods, with
     * ingredient counts and share texts. cookFoodList, foodSum, planTime and
     * userCookbookIngredientCount have setters, so a screen can replace the list and update the
     * counts in place without parsing again.
     */
    public static class CookFoodGroup {
        @SerializedName("cookFoodList")
        public List<Common.CookFood> cookFoodList;
        @SerializedName("cookFoods")
        public List<Common.CookFood> cookFoods;
        /**
         * cookbookIngredientCount and userCookbookIngredientCount are separate ints, and only the
         * second has a setter; neither is computed from the lists here.
         */
        @SerializedName("cookbookIngredientCount")
        public int cookbookIngredientCount;
        @SerializedName("foodSum")
        public int foodSum;
        @SerializedName("linkUrl")
        public String linkUrl;
        /**
         * linkUrl and linkUrlMerge are two separate strings from two keys; nothing here derives
         * one from the other.
         */
        @SerializedName("linkUrlMerge")
        public String linkUrlMerge;
        @SerializedName("planTime")
        public String planTime;
        @SerializedName("shareBody")
        public String shareBody;
        @SerializedName("shareTitle")
        public String shareTitle;
        @SerializedName("time")
        public String time;
        @SerializedName("userCookbookIngredientCount")
        public int userCookbookIngredientCount;

        public List<Common.CookFood> getCookFoodList() {
            return cookFoodList;
        }

        public void setCookFoodList(List<Common.CookFood> cookFoodList) {
            this.cookFoodList = cookFoodList;
        }

        public List<Common.CookFood> getCookFoods() {
            return cookFoods;
        }

        public int getCookbookIngredientCount() {
            return cookbookIngredientCount;
        }

        public int getFoodSum() {
            return foodSum;
        }

        public void setFoodSum(int foodSum) {
            this.foodSum = foodSum;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getLinkUrlMerge() {
            return linkUrlMerge;
        }

        public String getPlanTime() {
            return planTime;
        }

        public void setPlanTime(String planTime) {
            this.planTime = planTime;
        }

        public String getShareBody() {
            return shareBody;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getTime() {
            return time;
        }

        public int getUserCookbookIngredientCount() {
            return userCookbookIngredientCount;
        }

        public void setUserCookbookIngredientCount(int userCookbookIngredientCount) {
            this.userCookbookIngredientCount = userCookbookIngredientCount;
        }
    }

    /**
     * Merged ingredient row. The same IngredientMerge type is read from two keys,
     * ingredientMergeList and ingredientMerges, into two separate lists. count and relevanceNum
     * have setters, and weight stays a String.
     */
    public static class CookFoodMerge {
        @SerializedName("count")
        public int count;
        @SerializedName("ingredientId")
        public int ingredientId;
        @SerializedName("ingredientMergeList")
        public List<Common.IngredientMerge> ingredientMergeList;
        @SerializedName("ingredientMerges")
        public List<Common.IngredientMerge> ingredientMerges;
        @SerializedName("ingredientName")
        public String ingredientName;
        @SerializedName("name")
        public String name;
        @SerializedName("relevanceNum")
        public int relevanceNum;
        @SerializedName("weight")
        public String weight;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getIngredientId() {
            return ingredientId;
        }

        public List<Common.IngredientMerge> getIngredientMergeList() {
            return ingredientMergeList;
        }

        public List<Common.IngredientMerge> getIngredientMerges() {
            return ingredientMerges;
        }

        public String getIngredientName() {
            return ingredientName;
        }

        public String getName() {
            return name;
        }

        public int getRelevanceNum() {
            return relevanceNum;
        }

        public void setRelevanceNum(int relevanceNum) {
            this.relevanceNum = relevanceNum;
        }

        public String getWeight() {
            return weight;
        }
    }

    /**
     * Planned cookbook entry. image, name and time have setters. cookTime and time are separate
     * Strings from separate keys, and cookType and type are separate ints.
     */
    public static class CookPlan {
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("image")
        public String image;
        @SerializedName("name")
        public String name;
        @SerializedName("time")
        public String time;
        @SerializedName("type")
        public int type;
        @SerializedName("pic")
        public String pic;
        @SerializedName("title")
        public String title;
        @SerializedName("cookTime")
        public String cookTime;
        @SerializedName("cookType")
        public int cookType;

        public int getCookbookId() {
            return cookbookId;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getType() {
            return type;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getCookTime() {
            return cookTime;
        }

        public int getCookType() {
            return cookType;
        }
    }

    /**
     * Holds two CookPlan lists, from the keys cookPlans and cookPlen; only cookPlen and planTime
     * can be replaced after parsing.
     */
    public static class CookPlanGroup {
        @SerializedName("cookPlans")
        public List<Common.CookPlan> cookPlans;
        @SerializedName("cookPlen")
        public List<Common.CookPlan> cookPlen;
        @SerializedName("planTime")
        public String planTime;
        @SerializedName("time")
        public String time;

        public List<Common.CookPlan> getCookPlans() {
            return cookPlans;
        }

        public List<Common.CookPlan> getCookPlen() {
            return cookPlen;
        }

        public void setCookPlen(List<Common.CookPlan> cookPlen) {
            this.cookPlen = cookPlen;
        }

        public String getPlanTime() {
            return planTime;
        }

        public void setPlanTime(String planTime) {
            this.planTime = planTime;
        }

        public String getTime() {
            return time;
        }
    }

    /**
     * Ingredient line used in preparation. isMain is an int flag, and weight stays as text, so no
     * numeric scaling happens here.
     */
    public static class CookReadyFood {
        @SerializedName("ingredientId")
        public int ingredientId;
        @SerializedName("ingredientName")
        public String ingredientName;
        @SerializedName("isMain")
        public int isMain;
        @SerializedName("name")
        public String name;
        @SerializedName("weight")
        public String weight;

        public int getIngredientId() {
            return ingredientId;
        }

        public String getIngredientName() {
            return ingredientName;
        }

        public int getIsMain() {
            return isMain;
        }

        public String getName() {
            return name;
        }

        public String getWeight() {
            return weight;
        }
    }

    /**
     * Preparation step: step and stepId are ints, info and stepInfo are separate strings, and
     * tipsId uses the same key name as Tips.tipsId.
     */
    public static class CookReadyStep {
        @SerializedName("image")
        public String image;
        @SerializedName("info")
        public String info;
        @SerializedName("step")
        public int step;
        @SerializedName("stepId")
        public int stepId;
        @SerializedName("stepInfo")
        public String stepInfo;
        @SerializedName("tipsId")
        public int tipsId;

        public String getImage() {
            return image;
        }

        public String getInfo() {
            return info;
        }

        public int getStep() {
            return step;
        }

        public int getStepId() {
            return stepId;
        }

        public String getStepInfo() {
            return stepInfo;
        }

        public int getTipsId() {
            return tipsId;
        }
    }

    /**
     * Editable step: all four strings have setters, so one can be built in code as well as parsed.
     * It shares the sourcePath and stepImage keys with TempDiagramInfo2.
     */
    public static class CookStep {
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("sourcePath")
        public String sourcePath;
        @SerializedName("stepImage")
        public String stepImage;
        @SerializedName("stepInfo")
        public String stepInfo;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getSourcePath() {
            return sourcePath;
        }

        public void setSourcePath(String sourcePath) {
            this.sourcePath = sourcePath;
        }

        public String getStepImage() {
            return stepImage;
        }

        public void setStepImage(String stepImage) {
            this.stepImage = stepImage;
        }

        public String getStepInfo() {
            return stepInfo;
        }

        public void setStepInfo(String stepInfo) {
            this.stepInfo = stepInfo;
        }
    }

    /**
     * Cookbook type choice whose selection flag isSelect is an int, unlike the boolean in
     * ClassifyFood, so a selection check compares numbers.
     */
    public static class CookType {
        @SerializedName("cookbookTypeId")
        public int cookbookTypeId;
        @SerializedName("image")
        public String image;
        @SerializedName("isSelect")
        public int isSelect;

        public int getCookbookTypeId() {
            return cookbookTypeId;
        }

        public String getImage() {
            return image;
        }

        public int getIsSelect() {
            return isSelect;
        }
    }

    /**
     * Read-only cooker entry made of three strings: link, name and picture.
     */
    public static class Cooker {
        @SerializedName("linkUrl")
        public String linkUrl;
        @SerializedName("name")
        public String name;
        @SerializedName("pic")
        public String pic;

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }

    /**
     * Cooking record with content text, an int grade and time as text. It has no setters, so it is
     * used as read.
     */
    public static class CookingRecord {
        @SerializedName("content")
        public String content;
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("cookingRecordId")
        public int cookingRecordId;
        @SerializedName("grade")
        public int grade;
        @SerializedName("name")
        public String name;
        @SerializedName("pic")
        public String pic;
        @SerializedName("time")
        public String time;

        public String getContent() {
            return content;
        }

        public int getCookbookId() {
            return cookbookId;
        }

        public int getCookingRecordId() {
            return cookingRecordId;
        }

        public int getGrade() {
            return grade;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getTime() {
            return time;
        }
    }

    /**
     * Same shape as Taste (id, name and an int selected); the two are distinct classes, and Gson
     * fills each by its key names only.
     */
    public static class Craft {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("selected")
        public int selected;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSelected() {
            return selected;
        }
    }

    /**
     * Exchange record whose subList holds more CurrencyExchange objects, so the data forms a tree
     * as deep as the JSON nests. A leaf has a null subList when the key is absent. amount is an
     * int and status is text.
     */
    public static class CurrencyExchange {
        @SerializedName("amount")
        public int amount;
        @SerializedName("currencyExchangeId")
        public int currencyExchangeId;
        @SerializedName("date")
        public String date;
        @SerializedName("remark")
        public String remark;
        @SerializedName("status")
        public String status;
        /**
         * Walking this tree recursively needs a null check at each level, because Gson sets a list
         * only when its key is present.
         */
        @SerializedName("subList")
        public List<Common.CurrencyExchange> subList;

        public int getAmount() {
            return amount;
        }

        public int getCurrencyExchangeId() {
            return currencyExchangeId;
        }

        public String getDate() {
            return date;
        }

        public String getRemark() {
            return remark;
        }

        public String getStatus() {
            return status;
        }

        public List<Common.CurrencyExchange> getSubList() {
            return subList;
        }
    }

    /**
     * All three fields are ints with setters, so a DeleteFood can be built and filled in code
     * rather than only parsed; fields that are never set stay 0.
     */
    public static class DeleteFood {
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("cookbookPlanId")
        public int cookbookPlanId;
        @SerializedName("ingredientId")
        public int ingredientId;

        public int getCookbookId() {
            return cookbookId;
        }

        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
        }

        public int getCookbookPlanId() {
            return cookbookPlanId;
        }

        public void setCookbookPlanId(int cookbookPlanId) {
            this.cookbookPlanId = cookbookPlanId;
        }

        public int getIngredientId() {
            return ingredientId;
        }

        public void setIngredientId(int ingredientId) {
            this.ingredientId = ingredientId;
        }
    }

    /**
     * Leaf of the region tree, found under City.threeList; it holds no further list.
     */
    public static class District {
        @SerializedName("name")
        public String name;
        @SerializedName("regionId")
        public int regionId;

        public String getName() {
            return name;
        }

        public int getRegionId() {
            return regionId;
        }
    }

    /**
     * Like CoohBook, but all three fields have setters, so a screen can fill or change one in
     * place.
     */
    public static class DiyBook {
        @SerializedName("ckName")
        public String ckName;
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("image")
        public String image;

        public String getCkName() {
            return ckName;
        }

        public void setCkName(String ckName) {
            this.ckName = ckName;
        }

        public int getCookbookId() {
            return cookbookId;
        }

        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * Feed item with three lists of different types (HotCook, FollowOpus, AtUser) and an int type.
     * Nothing here ties type to which list is filled, and lists that are not sent stay null.
     */
    public static class DynaticMessage {
        @SerializedName("cookbookList")
        public List<Common.HotCook> cookbookList;
        @SerializedName("opusList")
        public List<Common.FollowOpus> opusList;
        @SerializedName("type")
        public int type;
        @SerializedName("userList")
        public List<Common.AtUser> userList;

        public List<Common.HotCook> getCookbookList() {
            return cookbookList;
        }

        public List<Common.FollowOpus> getOpusList() {
            return opusList;
        }

        public int getType() {
            return type;
        }

        public List<Common.AtUser> getUserList() {
            return userList;
        }
    }

    /**
     * Exchange history row: integral and orderId are ints, isCoupon is an int flag with the same
     * key as Goods.isCoupon, and status and date stay as text.
     */
    public static class ExchangeRecord {
        @SerializedName("date")
        public String date;
        @SerializedName("goodsName")
        public String goodsName;
        @SerializedName("image")
        public String image;
        @SerializedName("integral")
        public int integral;
        @SerializedName("isCoupon")
        public int isCoupon;
        @SerializedName("orderId")
        public int orderId;
        @SerializedName("status")
        public String status;

        public String getDate() {
            return date;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getImage() {
            return image;
        }

        public int getIntegral() {
            return integral;
        }

        public int getIsCoupon() {
            return isCoupon;
        }

        public int getOrderId() {
            return orderId;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * Comment preview held in FollowOpus.firstComment. Both fields have setters, so previews can
     * be built in code as well as parsed.
     */
    public static class FirstComment {
        @SerializedName("content")
        public String content;
        @SerializedName("nickName")
        public String nickName;

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getNickName() {
            return nickName;
        }
    }

    /**
     * User row paired with one cookbook (cookbookId, ckName, image); createTime is text, and uid
     * is an int.
     */
    public static class FollowMasterUser {
        @SerializedName("ckName")
        public String ckName;
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("image")
        public String image;
        @SerializedName("levelIcon")
        public String levelIcon;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("uid")
        public int uid;
        @SerializedName("userImage")
        public String userImage;

        public String getCkName() {
            return ckName;
        }

        public int getCookbookId() {
            return cookbookId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getImage() {
            return image;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public String getNickName() {
            return nickName;
        }

        public int getUid() {
            return uid;
        }

        public String getUserImage() {
            return userImage;
        }
    }

    /**
     * Feed work with its like and comment state. comments, firstComment, isLaud, laudList, lauds
     * and noReadLauds have setters, so like and comment counts can be updated in place. lauds is
     * an int here but a String in Opus.
     */
    public static class FollowOpus {
        @SerializedName("ckName")
        public String ckName;
        @SerializedName("comments")
        public int comments;
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("firstComment")
        public List<Common.FirstComment> firstComment;
        @SerializedName("image")
        public String image;
        @SerializedName("isCooked")
        public int isCooked;
        @SerializedName("isLaud")
        public int isLaud;
        @SerializedName("isMe")
        public int isMe;
        /**
         * Each Laud holds a uid and a userImage with setters; setLaudList replaces the list
         * reference and does not copy it.
         */
        @SerializedName("laudList")
        public List<Common.Laud> laudList;
        @SerializedName("lauds")
        public int lauds;
        @SerializedName("levelIcon")
        public String levelIcon;
        @SerializedName("linkUrl")
        public String linkUrl;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("opusId")
        public int opusId;
        @SerializedName("tagList")
        public List<Common.OpusTag> tagList;
        @SerializedName("uid")
        public int uid;
        @SerializedName("userImage")
        public String userImage;
        /**
         * noReadLauds is an int separate from lauds and is read and written on its own; nothing
         * here keeps it in step with lauds.
         */
        @SerializedName("noReadLauds")
        public int noReadLauds;
        @SerializedName("levelType")
        public int levelType;

        public String getCkName() {
            return ckName;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getCookbookId() {
            return cookbookId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<Common.FirstComment> getFirstComment() {
            return firstComment;
        }

        public void setFirstComment(List<Common.FirstComment> firstComment) {
            this.firstComment = firstComment;
        }

        public String getImage() {
            return image;
        }

        public int getIsCooked() {
            return isCooked;
        }

        public int getIsLaud() {
            return isLaud;
        }

        public void setIsLaud(int isLaud) {
            this.isLaud = isLaud;
        }

        public int getIsMe() {
            return isMe;
        }

        public List<Common.Laud> getLaudList() {
            return laudList;
        }

        public void setLaudList(List<Common.Laud> laudList) {
            this.laudList = laudList;
        }

        public int getLauds() {
            return lauds;
        }

        public void setLauds(int lauds) {
            this.lauds = lauds;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public int getOpusId() {
            return opusId;
        }

        public List<Common.OpusTag> getTagList() {
            return tagList;
        }

        public int getUid() {
            return uid;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setNoReadLauds(int noReadLauds) {
            this.noReadLauds = noReadLauds;
        }

        public int getNoReadLauds() {
            return noReadLauds;
        }

        public int getLevelType() {
            return levelType;
        }
    }

    /**
     * Cookbook record carrying both id and cookbookId, both image and imageUrl, and both cookType
     * and type; it is the element type of MasterUser.cookbooks. All of its fields are read-only.
     */
    public static class FoodBook {
        @SerializedName("content")
        public String content;
        @SerializedName("cookType")
        public int cookType;
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("cookingRecordId")
        public int cookingRecordId;
        @SerializedName("feature")
        public String feature;
        @SerializedName("id")
        public int id;
        @SerializedName("image")
        public String image;
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("isCooked")
        public int isCooked;
        @SerializedName("name")
        public String name;
        @SerializedName("taste")
        public String taste;
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public int type;

        public String getContent() {
            return content;
        }

        public int getCookType() {
            return cookType;
        }

        public int getCookbookId() {
            return cookbookId;
        }

        public int getCookingRecordId() {
            return cookingRecordId;
        }

        public String getFeature() {
            return feature;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getIsCooked() {
            return isCooked;
        }

        public String getName() {
            return name;
        }

        public String getTaste() {
            return taste;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Ingredient category with id and ingredientTypeId; SmartFood reads the same ingredientTypeId
     * key.
     */
    public static class FoodClassify {
        @SerializedName("id")
        public int id;
        @SerializedName("ingredientTypeId")
        public int ingredientTypeId;
        @SerializedName("name")
        public String name;

        public int getId() {
            return id;
        }

        public int getIngredientTypeId() {
            return ingredientTypeId;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Has three setters and no getters, so code reads its values through the public fields;
     * selected is a boolean.
     */
    public static class FoodDetail {
        @SerializedName("foodName")
        public String foodName;
        @SerializedName("id")
        public int id;
        @SerializedName("selected")
        public boolean selected;

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Two link strings, linkUrl and url, come from separate keys; nothing here chooses between
     * them.
     */
    public static class FoodFunction {
        @SerializedName("linkUrl")
        public String linkUrl;
        @SerializedName("title")
        public String title;
        @SerializedName("url")
        public String url;

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Guide content made of six text fields with no setters; means and content are separate
     * strings.
     */
    public static class FreshMan {
        @SerializedName("content")
        public String content;
        @SerializedName("image")
        public String image;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("linkUrl")
        public String linkUrl;
        @SerializedName("means")
        public String means;
        @SerializedName("title")
        public String title;

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getMeans() {
            return means;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Redeemable item. marketPrice is a float, so a sent 19.9 is held as the nearest float value;
     * Float.toString shows it as 19.9, but sums done in float arithmetic can drift. storeCount is
     * the only mutable field.
     */
    public static class Goods {
        @SerializedName("exchangeIntegral")
        public int exchangeIntegral;
        @SerializedName("goodsId")
        public int goodsId;
        @SerializedName("goodsName")
        public String goodsName;
        @SerializedName("image")
        public String image;
        @SerializedName("isCoupon")
        public int isCoupon;
        @SerializedName("marketPrice")
        public float marketPrice;
        @SerializedName("storeCount")
        public int storeCount;

        public int getExchangeIntegral() {
            return exchangeIntegral;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getImage() {
            return image;
        }

        public int getIsCoupon() {
            return isCoupon;
        }

        public float getMarketPrice() {
            return marketPrice;
        }

        public int getStoreCount() {
            return storeCount;
        }

        public void setStoreCount(int storeCount) {
            this.storeCount = storeCount;
        }
    }

    /**
     * Guide curve: cookCurves lists CookCurve objects in JSON order, commonPoint stays a String as
     * in CookCurveLine, and hotpot is an int.
     */
    public static class GuideCurve {
        @SerializedName("commonPoint")
        public String commonPoint;
        @SerializedName("cookCurves")
        public List<Common.CookCurve> cookCurves;
        @SerializedName("cookingRecordId")
        public int cookingRecordId;
        @SerializedName("hotpot")
        public int hotpot;

        public String getCommonPoint() {
            return commonPoint;
        }

        public List<Common.CookCurve> getCookCurves() {
            return cookCurves;
        }

        public int getCookingRecordId() {
            return cookingRecordId;
        }

        public int getHotpot() {
            return hotpot;
        }
    }

    /**
     * Cookbook card with user and flag fields; it is the element type of
     * DynaticMessage.cookbookList. Most fields have setters, so a card can be filled or edited in
     * code. ckVideo, createTime, feature, isDaren, isReply and levelType are read-only.
     */
    public static class HotCook {
        @SerializedName("ckName")
        public String ckName;
        @SerializedName("ckVideo")
        public String ckVideo;
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("feature")
        public String feature;
        @SerializedName("image")
        public String image;
        @SerializedName("isBoutique")
        public int isBoutique;
        @SerializedName("isCooked")
        public int isCooked;
        @SerializedName("isDaren")
        public int isDaren;
        @SerializedName("isFirst")
        public int isFirst;
        @SerializedName("isOfficial")
        public int isOfficial;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("taste")
        public String taste;
        @SerializedName("type")
        public int type;
        @SerializedName("uid")
        public int uid;
        @SerializedName("userImage")
        public String userImage;
        @SerializedName("levelIcon")
        public String levelIcon;
        @SerializedName("isReply")
        public int isReply;
        @SerializedName("levelType")
        public int levelType;

        public String getCkName() {
            return ckName;
        }

        public void setCkName(String ckName) {
            this.ckName = ckName;
        }

        public String getCkVideo() {
            return ckVideo;
        }

        public int getCookbookId() {
            return cookbookId;
        }

        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFeature() {
            return feature;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getIsBoutique() {
            return isBoutique;
        }

        public void setIsBoutique(int isBoutique) {
            this.isBoutique = isBoutique;
        }

        public int getIsCooked() {
            return isCooked;
        }

        public void setIsCooked(int isCooked) {
            this.isCooked = isCooked;
        }

        public int getIsDaren() {
            return isDaren;
        }

        public int getIsFirst() {
            return isFirst;
        }

        public void setIsFirst(int isFirst) {
            this.isFirst = isFirst;
        }

        public int getIsOfficial() {
            return isOfficial;
        }

        public void setIsOfficial(int isOfficial) {
            this.isOfficial = isOfficial;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTaste() {
            return taste;
        }

        public void setTaste(String taste) {
            this.taste = taste;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public int getIsReply() {
            return isReply;
        }

        public int getLevelType() {
            return levelType;
        }
    }

    public static class IShareAdvert {
    }

    /**
     * One cookbook link of a merged ingredient, with isDelete and status as ints. PlanIngredient
     * has the same two keys with setters, but here they are read-only.
     */
    public static class IngredientMerge {
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("cookbookPlanId")
        public int cookbookPlanId;
        @SerializedName("isDelete")
        public int isDelete;
        @SerializedName("status")
        public int status;

        public int getCookbookId() {
            return cookbookId;
        }

        public int getCookbookPlanId() {
            return cookbookPlanId;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Ingredient with its amount. All four fields have setters, and weight and unitName are
     * separate strings, so the amount text and its unit are kept apart.
     */
    public static class IngredientStep {
        @SerializedName("ingredientName")
        public String ingredientName;
        @SerializedName("isMain")
        public int isMain;
        @SerializedName("unitName")
        public String unitName;
        @SerializedName("weight")
        public String weight;

        public String getIngredientName() {
            return ingredientName;
        }

        public void setIngredientName(String ingredientName) {
            this.ingredientName = ingredientName;
        }

        public int getIsMain() {
            return isMain;
        }

        public void setIsMain(int isMain) {
            this.isMain = isMain;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

    /**
     * Point history row: amount is an int, and date and remark are text; CurrencyExchange reads
     * the same three keys.
     */
    public static class Integral {
        @SerializedName("amount")
        public int amount;
        @SerializedName("date")
        public String date;
        @SerializedName("remark")
        public String remark;

        public int getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public String getRemark() {
            return remark;
        }
    }

    /**
     * Read-only cookbook summary with cookType and type as separate ints and time as text.
     */
    public static class IntelligenceBook {
        @SerializedName("cookType")
        public int cookType;
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("image")
        public String image;
        @SerializedName("name")
        public String name;
        @SerializedName("time")
        public String time;
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public int type;

        public int getCookType() {
            return cookType;
        }

        public int getCookbookId() {
            return cookbookId;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Invite settings: codeType is an int, and appUrl, linkUrl and the share strings are kept as
     * read, with no setters.
     */
    public static class InvitationConfig {
        @SerializedName("appUrl")
        public String appUrl;
        @SerializedName("codeType")
        public int codeType;
        @SerializedName("linkUrl")
        public String linkUrl;
        @SerializedName("shareBody")
        public String shareBody;
        @SerializedName("shareTitle")
        public String shareTitle;
        @SerializedName("subTitle")
        public String subTitle;
        @SerializedName("title")
        public String title;

        public String getAppUrl() {
            return appUrl;
        }

        public int getCodeType() {
            return codeType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getShareBody() {
            return shareBody;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * User who liked a work. Both fields have setters, so an entry can be built in code and added
     * to FollowOpus.laudList.
     */
    public static class Laud {
        @SerializedName("uid")
        public int uid;
        @SerializedName("userImage")
        public String userImage;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }
    }

    /**
     * User profile holding a List of FoodBook under cookbooks; isFollow is its only field with a
     * setter.
     */
    public static class MasterUser {
        @SerializedName("cookbooks")
        public List<Common.FoodBook> cookbooks;
        @SerializedName("isFollow")
        public int isFollow;
        @SerializedName("levelIcon")
        public String levelIcon;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("signature")
        public String signature;
        @SerializedName("uid")
        public int uid;
        @SerializedName("userImage")
        public String userImage;

        public List<Common.FoodBook> getCookbooks() {
            return cookbooks;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSignature() {
            return signature;
        }

        public int getUid() {
            return uid;
        }

        public String getUserImage() {
            return userImage;
        }
    }

    public static class Mirror {
        public Bitmap bitmap;
        public String name;
        /**
         * sourceBitmap and bitmap are two separate references; setting one leaves the other
         * unchanged.
         */
        public Bitmap sourceBitmap;
        public boolean select;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Bitmap getSourceBitmap() {
            return sourceBitmap;
        }

        public void setSourceBitmap(Bitmap sourceBitmap) {
            this.sourceBitmap = sourceBitmap;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * Notice with an int sourceId and an int type; nothing here turns sourceId into an object.
     */
    public static class NewMessage {
        @SerializedName("sourceId")
        public int sourceId;
        @SerializedName("type")
        public int type;
        @SerializedName("userImage")
        public String userImage;

        public int getSourceId() {
            return sourceId;
        }

        public int getType() {
            return type;
        }

        public String getUserImage() {
            return userImage;
        }
    }

    public static class NextTips {
    }

    /**
     * Work card with its image size. imageWidth and imageHeight are ints, so a ratio computed in
     * int math truncates: 600 / 400 gives 1, not 1.5, unless one side is cast to float first.
     * isLaud, lauds and comments have setters.
     */
    public static class Opus {
        @SerializedName("ckName")
        public String ckName;
        @SerializedName("comments")
        public int comments;
        @SerializedName("content")
        public String content;
        @SerializedName("image")
        public String image;
        @SerializedName("imageHeight")
        public int imageHeight;
        @SerializedName("imageWidth")
        public int imageWidth;
        @SerializedName("isCooked")
        public int isCooked;
        @SerializedName("isLaud")
        public int isLaud;
        @SerializedName("isMe")
        public int isMe;
        /**
         * lauds is a String here, so changing the count means parsing the text, adding to it and
         * writing text back; Gson reads a JSON number such as 12 into this field as the text 12.
         */
        @SerializedName("lauds")
        public String lauds;
        @SerializedName("levelIcon")
        public String levelIcon;
        @SerializedName("levelType")
        public int levelType;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("opusId")
        public int opusId;
        @SerializedName("uid")
        public int uid;
        @SerializedName("userImage")
        public String userImage;

        public String getCkName() {
            return ckName;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public int getIsCooked() {
            return isCooked;
        }

        public int getIsLaud() {
            return isLaud;
        }

        public void setIsLaud(int isLaud) {
            this.isLaud = isLaud;
        }

        public int getIsMe() {
            return isMe;
        }

        public String getLauds() {
            return lauds;
        }

        public void setLauds(String lauds) {
            this.lauds = lauds;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public int getLevelType() {
            return levelType;
        }

        public String getNickName() {
            return nickName;
        }

        public int getOpusId() {
            return opusId;
        }

        public int getUid() {
            return uid;
        }

        public String getUserImage() {
            return userImage;
        }
    }

    /**
     * Read-only comment on a work, with an int opusCommentId and an int isMe flag.
     */
    public static class OpusComment {
        @SerializedName("content")
        public String content;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("isMe")
        public int isMe;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("opusCommentId")
        public int opusCommentId;
        @SerializedName("uid")
        public int uid;
        @SerializedName("userImage")
        public String userImage;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIsMe() {
            return isMe;
        }

        public String getNickName() {
            return nickName;
        }

        public int getOpusCommentId() {
            return opusCommentId;
        }

        public int getUid() {
            return uid;
        }

        public String getUserImage() {
            return userImage;
        }
    }

    /**
     * Saved draft: draftId and type are ints, and updateTime is text.
     */
    public static class OpusDraft {
        @SerializedName("content")
        public String content;
        @SerializedName("draftId")
        public int draftId;
        @SerializedName("image")
        public String image;
        @SerializedName("type")
        public int type;
        @SerializedName("updateTime")
        public String updateTime;

        public String getContent() {
            return content;
        }

        public int getDraftId() {
            return draftId;
        }

        public String getImage() {
            return image;
        }

        public int getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }

    /**
     * Implements Serializable, so it can be put into an Intent or Bundle as a serializable extra;
     * its single String is written by Java serialization.
     */
    public static class OpusImage implements Serializable {
        @SerializedName("opusImage")
        public String opusImage;

        public String getOpusImage() {
            return opusImage;
        }

        public void setOpusImage(String opusImage) {
            this.opusImage = opusImage;
        }
    }

    /**
     * Read-only work search hit with opusId and its text fields.
     */
    public static class OpusSearch {
        @SerializedName("ckName")
        public String ckName;
        @SerializedName("content")
        public String content;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("image")
        public String image;
        @SerializedName("opusId")
        public int opusId;

        public String getCkName() {
            return ckName;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getImage() {
            return image;
        }

        public int getOpusId() {
            return opusId;
        }
    }

    /**
     * Tag on a work; it is the element type of FollowOpus.tagList.
     */
    public static class OpusTag {
        @SerializedName("tagId")
        public int tagId;
        @SerializedName("tagName")
        public String tagName;

        public int getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }
    }

    /**
     * Pairs an int id with one People object; people is null when the key is missing. People is a
     * static nested class, so Gson can create it without an outer instance.
     */
    public static class PeopleGroup {
        @SerializedName("id")
        public int id;
        @SerializedName("people")
        public People people;

        public int getId() {
            return id;
        }

        public People getPeople() {
            return people;
        }

        public static class People {
            @SerializedName("age")
            public int age;
            @SerializedName("name")
            public String name;
            @SerializedName("sex")
            public int sex;

            public int getAge() {
                return age;
            }

            public String getName() {
                return name;
            }

            public int getSex() {
                return sex;
            }
        }
    }

    /**
     * A single image path, read-only.
     */
    public static class Pic {
        @SerializedName("imagePath")
        public String imagePath;

        public String getImagePath() {
            return imagePath;
        }
    }

    /**
     * Planned ingredient. isDelete, ingredientName, status and weight have setters, while
     * ingredientId and name are read-only; name and ingredientName come from separate keys.
     */
    public static class PlanIngredient {
        @SerializedName("ingredientId")
        public int ingredientId;
        @SerializedName("isDelete")
        public int isDelete;
        @SerializedName("ingredientName")
        public String ingredientName;
        @SerializedName("status")
        public int status;
        @SerializedName("weight")
        public String weight;
        @SerializedName("name")
        public String name;

        public int getIngredientId() {
            return ingredientId;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setIngredientName(String ingredientName) {
            this.ingredientName = ingredientName;
        }

        public String getIngredientName() {
            return ingredientName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getWeight() {
            return weight;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Popup ad record. Its keys needLogin, linkUrl, title, image, introduction, isSnapshot and
     * snapshotImage match the values CustomDialog reads back from HomePrefrences, but nothing in
     * this class stores them there. popType and advertisementId are further ints with no setters.
     */
    public static class PopAct {
        @SerializedName("advertisementId")
        public int advertisementId;
        @SerializedName("image")
        public String image;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("isSnapshot")
        public int isSnapshot;
        @SerializedName("linkUrl")
        public String linkUrl;
        /**
         * CustomDialog.openAdv acts on the stored need-login value only when it is 0 or 1; a
         * missing key here reads 0.
         */
        @SerializedName("needLogin")
        public int needLogin;
        @SerializedName("popType")
        public int popType;
        @SerializedName("snapshotImage")
        public String snapshotImage;
        @SerializedName("title")
        public String title;

        public int getAdvertisementId() {
            return advertisementId;
        }

        public String getImage() {
            return image;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getIsSnapshot() {
            return isSnapshot;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getNeedLogin() {
            return needLogin;
        }

        public int getPopType() {
            return popType;
        }

        public String getSnapshotImage() {
            return snapshotImage;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Job option: an int id and a name.
     */
    public static class Profession {
        @SerializedName("professionId")
        public int professionId;
        @SerializedName("professionName")
        public String professionName;

        public int getProfessionId() {
            return professionId;
        }

        public String getProfessionName() {
            return professionName;
        }
    }

    /**
     * Top of the region tree; subList holds City objects and is null when the key is missing.
     */
    public static class Province {
        @SerializedName("name")
        public String name;
        @SerializedName("regionId")
        public int regionId;
        @SerializedName("subList")
        public List<Common.City> subList;

        public String getName() {
            return name;
        }

        public int getRegionId() {
            return regionId;
        }

        public List<Common.City> getSubList() {
            return subList;
        }
    }

    /**
     * Reply under CookComment.replyList: its text and its time as a String.
     */
    public static class Reply {
        @SerializedName("content")
        public String content;
        @SerializedName("createTime")
        public String createTime;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }

    /**
     * A single content string.
     */
    public static class Report {
        @SerializedName("content")
        public String content;

        public String getContent() {
            return content;
        }
    }

    /**
     * Cookbook search hit with separate description and introduction strings and cookType as an
     * int.
     */
    public static class SearchBook {
        @SerializedName("cookType")
        public int cookType;
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("description")
        public String description;
        @SerializedName("image")
        public String image;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("name")
        public String name;

        public int getCookType() {
            return cookType;
        }

        public int getCookbookId() {
            return cookbookId;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getName() {
            return name;
        }
    }

    public static class SearchBook2 {
    }

    /**
     * Ingredient search hit, identified by ingredientId.
     */
    public static class SearchFood {
        @SerializedName("description")
        public String description;
        @SerializedName("image")
        public String image;
        @SerializedName("ingredientId")
        public int ingredientId;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("name")
        public String name;

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public int getIngredientId() {
            return ingredientId;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Shares the imageSpecial, introduction, linkUrl and title keys with Ad, but adds content and
     * image and has no type.
     */
    public static class SearchHealthFood {
        @SerializedName("content")
        public String content;
        @SerializedName("image")
        public String image;
        @SerializedName("imageSpecial")
        public String imageSpecial;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("linkUrl")
        public String linkUrl;
        @SerializedName("title")
        public String title;

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public String getImageSpecial() {
            return imageSpecial;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Ingredient type option; FoodClassify reads the same ingredientTypeId key.
     */
    public static class SmartFood {
        @SerializedName("ingredientTypeId")
        public int ingredientTypeId;
        @SerializedName("name")
        public String name;

        public int getIngredientTypeId() {
            return ingredientTypeId;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Launch ad. times is an int read without bounds checks here, and image and imageGif are
     * separate strings. aId and aType are Strings, unlike the int ids elsewhere.
     */
    public static class StartAd {
        @SerializedName("image")
        public String image;
        @SerializedName("imageGif")
        public String imageGif;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("linkUrl")
        public String linkUrl;
        @SerializedName("times")
        public int times;
        @SerializedName("title")
        public String title;
        @SerializedName("aId")
        public String aId;
        @SerializedName("aType")
        public String aType;

        public String getImage() {
            return image;
        }

        public String getImageGif() {
            return imageGif;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getTimes() {
            return times;
        }

        public String getTitle() {
            return title;
        }

        public String getaId() {
            return aId;
        }

        public String getaType() {
            return aType;
        }
    }

    /**
     * Shop item with a float shopPrice, so a decimal price is held only to about seven significant
     * digits.
     */
    public static class StoreGood {
        @SerializedName("goodsName")
        public String goodsName;
        @SerializedName("goodsRemark")
        public String goodsRemark;
        @SerializedName("image")
        public String image;
        @SerializedName("shareDescribe")
        public String shareDescribe;
        @SerializedName("shareTitle")
        public String shareTitle;
        @SerializedName("shopPrice")
        public float shopPrice;
        @SerializedName("shopUrl")
        public String shopUrl;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsRemark() {
            return goodsRemark;
        }

        public String getImage() {
            return image;
        }

        public String getShareDescribe() {
            return shareDescribe;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public float getShopPrice() {
            return shopPrice;
        }

        public String getShopUrl() {
            return shopUrl;
        }
    }

    /**
     * Tag with an int isSystem and a name; it is the element type of CookEvaluation.tagList.
     */
    public static class Tag {
        @SerializedName("isSystem")
        public int isSystem;
        @SerializedName("name")
        public String name;

        public int getIsSystem() {
            return isSystem;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A single tips string.
     */
    public static class TagInfo {
        @SerializedName("tips")
        public String tips;

        public String getTips() {
            return tips;
        }
    }

    /**
     * Same shape as Craft (id, name and an int selected), and read-only.
     */
    public static class Taste {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("selected")
        public int selected;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSelected() {
            return selected;
        }
    }

    /**
     * Taste or craft option. color and isSelect have setters, so selection and color can change in
     * place. It is keyed by tasteCraftId, while UserTasteCraft uses tasteCraftTypeId.
     */
    public static class TasteCraft {
        @SerializedName("color")
        public String color;
        @SerializedName("isSelect")
        public int isSelect;
        @SerializedName("name")
        public String name;
        @SerializedName("tasteCraftId")
        public int tasteCraftId;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

        public String getName() {
            return name;
        }

        public int getTasteCraftId() {
            return tasteCraftId;
        }
    }

    /**
     * Step record whose stepTemp and stepTime are Strings, while CookCurve and UploadCurve hold
     * them as ints. Integer.parseInt throws NumberFormatException on null, empty or non-numeric
     * text, so "180" converts but "" does not. All six fields have setters.
     */
    public static class TempDiagramInfo2 {
        @SerializedName("describe")
        public String describe;
        @SerializedName("image")
        public String image;
        @SerializedName("sourcePath")
        public String sourcePath;
        @SerializedName("stepImage")
        public String stepImage;
        @SerializedName("stepTemp")
        public String stepTemp;
        @SerializedName("stepTime")
        public String stepTime;

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSourcePath() {
            return sourcePath;
        }

        public void setSourcePath(String sourcePath) {
            this.sourcePath = sourcePath;
        }

        public String getStepImage() {
            return stepImage;
        }

        public void setStepImage(String stepImage) {
            this.stepImage = stepImage;
        }

        public String getStepTemp() {
            return stepTemp;
        }

        public void setStepTemp(String stepTemp) {
            this.stepTemp = stepTemp;
        }

        public String getStepTime() {
            return stepTime;
        }

        public void setStepTime(String stepTime) {
            this.stepTime = stepTime;
        }
    }

    /**
     * Tip item: tipsId is an int, and duration is text.
     */
    public static class Tips {
        @SerializedName("duration")
        public String duration;
        @SerializedName("image")
        public String image;
        @SerializedName("tipsId")
        public int tipsId;
        @SerializedName("title")
        public String title;

        public String getDuration() {
            return duration;
        }

        public String getImage() {
            return image;
        }

        public int getTipsId() {
            return tipsId;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Holds just the three mutable fields of CookCurve (ordinal, stepTemp, stepTime), all with
     * setters and all 0 until set.
     */
    public static class UploadCurve {
        @SerializedName("ordinal")
        public int ordinal;
        @SerializedName("stepTemp")
        public int stepTemp;
        @SerializedName("stepTime")
        public int stepTime;

        public int getOrdinal() {
            return ordinal;
        }

        public void setOrdinal(int ordinal) {
            this.ordinal = ordinal;
        }

        public int getStepTemp() {
            return stepTemp;
        }

        public void setStepTemp(int stepTemp) {
            this.stepTemp = stepTemp;
        }

        public int getStepTime() {
            return stepTime;
        }

        public void setStepTime(int stepTime) {
            this.stepTime = stepTime;
        }
    }

    /**
     * Address row whose only mutable field is isDefault, so a change of default can be shown on
     * the object in place.
     */
    public static class UserAddress {
        @SerializedName("address")
        public String address;
        @SerializedName("addressId")
        public int addressId;
        @SerializedName("consignee")
        public String consignee;
        @SerializedName("isDefault")
        public int isDefault;
        @SerializedName("mobile")
        public String mobile;

        public String getAddress() {
            return address;
        }

        public int getAddressId() {
            return addressId;
        }

        public String getConsignee() {
            return consignee;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getMobile() {
            return mobile;
        }
    }

    /**
     * Cooking history row of Strings plus an int num. The short keys are read as they are, and no
     * date is put together from them here.
     */
    public static class UserCookStep {
        @SerializedName("cookDate")
        public String cookDate;
        @SerializedName("d1")
        public String d1;
        @SerializedName("d2")
        public String d2;
        @SerializedName("image")
        public String image;
        @SerializedName("m1")
        public String m1;
        @SerializedName("m2")
        public String m2;
        @SerializedName("num")
        public int num;
        @SerializedName("y")
        public String y;

        public String getCookDate() {
            return cookDate;
        }

        public String getD1() {
            return d1;
        }

        public String getD2() {
            return d2;
        }

        public String getImage() {
            return image;
        }

        public String getM1() {
            return m1;
        }

        public String getM2() {
            return m2;
        }

        public int getNum() {
            return num;
        }

        public String getY() {
            return y;
        }
    }

    /**
     * Same shape as UserTaste: a name and an int tasteCraftId, read-only.
     */
    public static class UserCraft {
        @SerializedName("name")
        public String name;
        @SerializedName("tasteCraftId")
        public int tasteCraftId;

        public String getName() {
            return name;
        }

        public int getTasteCraftId() {
            return tasteCraftId;
        }
    }

    /**
     * Level with a name, an icon and an int experience.
     */
    public static class UserLevel {
        @SerializedName("levelName")
        public String levelName;
        @SerializedName("levelIcon")
        public String levelIcon;
        @SerializedName("experience")
        public int experience;

        public String getLevelName() {
            return levelName;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public int getExperience() {
            return experience;
        }
    }

    /**
     * Medal option whose selected is a boolean with both isSelected and setSelected, so a choice
     * can be toggled and read back.
     */
    public static class UserMedal {
        @SerializedName("medalId")
        public int medalId;
        @SerializedName("medalName")
        public String medalName;
        @SerializedName("selected")
        public boolean selected;

        public int getMedalId() {
            return medalId;
        }

        public String getMedalName() {
            return medalName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Submitted work with an int status and examineRemark text.
     */
    public static class UserOpus {
        @SerializedName("examineRemark")
        public String examineRemark;
        @SerializedName("image")
        public String image;
        @SerializedName("opusId")
        public int opusId;
        @SerializedName("status")
        public int status;

        public String getExamineRemark() {
            return examineRemark;
        }

        public String getImage() {
            return image;
        }

        public int getOpusId() {
            return opusId;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Three date or time strings, none of them parsed here.
     */
    public static class UserPlan {
        @SerializedName("date")
        public String date;
        @SerializedName("planDate")
        public String planDate;
        @SerializedName("planTime")
        public String planTime;

        public String getDate() {
            return date;
        }

        public String getPlanDate() {
            return planDate;
        }

        public String getPlanTime() {
            return planTime;
        }
    }

    /**
     * Reads the same keys as UserCraft.
     */
    public static class UserTaste {
        @SerializedName("name")
        public String name;
        @SerializedName("tasteCraftId")
        public int tasteCraftId;

        public String getName() {
            return name;
        }

        public int getTasteCraftId() {
            return tasteCraftId;
        }
    }

    /**
     * Like TasteCraft but keyed by tasteCraftTypeId; color and isSelect have setters.
     */
    public static class UserTasteCraft {
        @SerializedName("color")
        public String color;
        @SerializedName("isSelect")
        public int isSelect;
        @SerializedName("name")
        public String name;
        @SerializedName("tasteCraftTypeId")
        public int tasteCraftTypeId;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

        public String getName() {
            return name;
        }

        public int getTasteCraftTypeId() {
            return tasteCraftTypeId;
        }
    }

    /**
     * Login result holding an int sid and a String token. Gson binds by key, so declaring token
     * after getSid changes nothing; a missing token stays null.
     */
    public static class Userlogin {
        @SerializedName("sid")
        public int sid;

        public int getSid() {
            return sid;
        }

        @SerializedName("token")
        public String token;

        public String getToken() {
            return token;
        }
    }

    /**
     * Three strings, value1 to value3, read as text.
     */
    public static class Volume {
        @SerializedName("value1")
        public String value1;
        @SerializedName("value2")
        public String value2;
        @SerializedName("value3")
        public String value3;

        public String getValue1() {
            return value1;
        }

        public String getValue2() {
            return value2;
        }

        public String getValue3() {
            return value3;
        }
    }

    /**
     * Weekly theme banner with advertisementId, a key PopAct also reads.
     */
    public static class WeekTheme {
        @SerializedName("advertisementId")
        public int advertisementId;
        @SerializedName("image")
        public String image;
        @SerializedName("title")
        public String title;

        public int getAdvertisementId() {
            return advertisementId;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A single unit name, with the same key as IngredientStep.unitName.
     */
    public static class WeightUnit {
        @SerializedName("unitName")
        public String unitName;

        public String getUnitName() {
            return unitName;
        }
    }

    /**
     * Wish record. The receive-side fields (receiveCreateTime, receiveNickName, receiveUid,
     * receiveUserImage) and status have setters, so one object can be updated in place, while the
     * release side is read-only.
     */
    public static class Wish {
        @SerializedName("ckImage")
        public String ckImage;
        @SerializedName("ckName")
        public String ckName;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("isMe")
        public int isMe;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("receiveCreateTime")
        public String receiveCreateTime;
        @SerializedName("receiveNickName")
        public String receiveNickName;
        @SerializedName("receiveUid")
        public int receiveUid;
        @SerializedName("receiveUserImage")
        public String receiveUserImage;
        @SerializedName("releaseUid")
        public int releaseUid;
        @SerializedName("status")
        public int status;
        @SerializedName("statusImage")
        public String statusImage;
        @SerializedName("title")
        public String title;
        @SerializedName("userImage")
        public String userImage;
        @SerializedName("wishId")
        public int wishId;

        public String getCkImage() {
            return ckImage;
        }

        public String getCkName() {
            return ckName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIsMe() {
            return isMe;
        }

        public String getNickName() {
            return nickName;
        }

        public String getReceiveCreateTime() {
            return receiveCreateTime;
        }

        public void setReceiveCreateTime(String receiveCreateTime) {
            this.receiveCreateTime = receiveCreateTime;
        }

        public String getReceiveNickName() {
            return receiveNickName;
        }

        public void setReceiveNickName(String receiveNickName) {
            this.receiveNickName = receiveNickName;
        }

        public int getReceiveUid() {
            return receiveUid;
        }

        public void setReceiveUid(int receiveUid) {
            this.receiveUid = receiveUid;
        }

        public String getReceiveUserImage() {
            return receiveUserImage;
        }

        public void setReceiveUserImage(String receiveUserImage) {
            this.receiveUserImage = receiveUserImage;
        }

        public int getReleaseUid() {
            return releaseUid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusImage() {
            return statusImage;
        }

        public String getTitle() {
            return title;
        }

        public String getUserImage() {
            return userImage;
        }

        public int getWishId() {
            return wishId;
        }
    }

    /**
     * Read-only comment on a wish.
     */
    public static class WishComment {
        @SerializedName("content")
        public String content;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("uid")
        public int uid;
        @SerializedName("userImage")
        public String userImage;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getNickName() {
            return nickName;
        }

        public int getUid() {
            return uid;
        }

        public String getUserImage() {
            return userImage;
        }
    }

    /**
     * Read-only wish message with int type, shareUid and wishId.
     */
    public static class WishMsg {
        @SerializedName("content")
        public String content;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("shareUid")
        public int shareUid;
        @SerializedName("statusImage")
        public String statusImage;
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public int type;
        @SerializedName("uid")
        public int uid;
        @SerializedName("userImage")
        public String userImage;
        @SerializedName("wishId")
        public int wishId;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getNickName() {
            return nickName;
        }

        public int getShareUid() {
            return shareUid;
        }

        public String getStatusImage() {
            return statusImage;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public String getUserImage() {
            return userImage;
        }

        public int getWishId() {
            return wishId;
        }
    }
}
