package com.elterex.ztdl.android.bean;

/**
 * Header data for one row of a month-grouped list (GroupHeaderDecoration): the group's title and
 * subtitles, and where the row sits in its group.
 */
public class GroupInfo {
    private int groupIndex;
    private String title;
    private String mSubTitle1;
    private String mSubTitle2;
    private int groupLength;
    private int position;

    public GroupInfo(int groupIndex, String title) {
        this.groupIndex = groupIndex;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getmSubTitle1() {
        return mSubTitle1;
    }

    public void setmSubTitle1(String mSubTitle1) {
        this.mSubTitle1 = mSubTitle1;
    }

    public String getmSubTitle2() {
        return mSubTitle2;
    }

    public void setmSubTitle2(String mSubTitle2) {
        this.mSubTitle2 = mSubTitle2;
    }

    public void setGroupLength(int groupLength) {
        this.groupLength = groupLength;
    }

    /** Position of the row inside its group, from 0. */
    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isFirstViewInGroup() {
        return position == 0;
    }

    public boolean isLastViewInGroup() {
        return position == groupLength - 1;
    }
}
