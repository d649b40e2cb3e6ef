/*
 * Builds a record of one search and of how the user reacted to it. getInstance copies the current
 * keyword and content count from CacheUpdateManager's static fields and adds the device id and the
 * current time. getInstance(String) then sets interaction flags from one of the four key
 * constants. All fields are public, so they can also be read or set directly.
 */
package cn.ellarex.bean;

import cn.ellarex.util.GetDeviceId;
import cn.ellarex.util.yumi.CacheUpdateManager;

public class UserSearchParent {
    /**
     * Keys accepted by getInstance(String); each key selects which of the 0/1 flags are set to 1.
     */
    public static final String CLICK_STATE = "CLICK_STATE";
    public static final String OPERATING = "OPERATING";
    public static final String COLLECTION = "COLLECTION";
    public static final String OPERATINGCOLLECTION = "OPERATINGCOLLECTION";

    public String searchWord = "";//搜索词
    public String searchTime = "";//搜索时间
    public int contentNumber = 0;//内容条数
    /**
     * Filled at construction and set again by getInstance, so both ways of creating an instance
     * end with a device id.
     */
    public String machine = new GetDeviceId().getDeviceId();//设备号
    public int clickState = 0;//点击
    public int operating = 0;//操作
    public int collection = 0;//收藏
    public int operatingCollection = 0;//操作+收藏

    /**
     * Takes a snapshot of CacheUpdateManager at call time, so later changes to its keyword or
     * count do not show up here; searchTime holds epoch milliseconds as a decimal string.
     */
    public static UserSearchParent getInstance() {
        UserSearchParent userSearchParent = new UserSearchParent();
        userSearchParent.setContentNumber(CacheUpdateManager.contentNumber);
        userSearchParent.setSearchWord(CacheUpdateManager.keyWord);
        userSearchParent.setMachine(new GetDeviceId().getDeviceId());
        userSearchParent.setSearchTime(String.valueOf(System.currentTimeMillis()));
        return userSearchParent;
    }

    public static UserSearchParent getInstance(String str) {
        UserSearchParent userSearchParent = getInstance();
        // A null str throws NullPointerException here, and an unknown key leaves every flag 0.
        // Example: OPERATING gives clickState 1 and operating 1, while OPERATINGCOLLECTION sets
        // collection and operatingCollection but leaves clickState 0.
        switch (str) {
            case CLICK_STATE:
                userSearchParent.setClickState(1);
                break;
            case OPERATING:
                userSearchParent.setOperating(1);
                userSearchParent.setClickState(1);
                break;
            case COLLECTION:
                userSearchParent.setCollection(1);
                break;
            case OPERATINGCOLLECTION:
                userSearchParent.setCollection(1);
                userSearchParent.operatingCollection = 1;
                break;
        }
        return userSearchParent;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public int getContentNumber() {
        return contentNumber;
    }

    public void setContentNumber(int contentNumber) {
        this.contentNumber = contentNumber;
    }

    public String getMachine() {
        return machine;
    }

    public void setMachine(String machine) {
        this.machine = machine;
    }

    public int getClickState() {
        return clickState;
    }

    public void setClickState(int clickState) {
        this.clickState = clickState;
    }

    public int getOperating() {
        return operating;
    }

    public void setOperating(int operating) {
        this.operating = operating;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }
}
