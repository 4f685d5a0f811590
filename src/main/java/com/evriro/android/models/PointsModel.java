/*
 * Holds one points rule: remark, score text and whether it is earned or spent.
 */
package com.evriro.android.models;

public class PointsModel {

    public String remark;
    public String score;
    public String flag;
    public String type;
    public boolean earned;

    // Flag "1": the score is earned; any other flag: it is spent
    public void applyFlag(String flag) {
        // Reads the argument, not the flag field, which it leaves unchanged.
        earned = "1".equals(flag);
    }
}
