/*
 * Holds A/B experiment settings, each as a GameStatusBean whose string variable is read as an
 * on/off switch.
 */
package cn.ellarex.bean;

import android.text.TextUtils;

public class TabAbTestBean {

    private GameStatusBean gameStatus;
    private GameStatusBean openApp;


    public GameStatusBean getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(GameStatusBean gameStatus) {
        this.gameStatus = gameStatus;
    }

    public static class GameStatusBean {


        /**
         * 实验变量值
         */
        private String experiment_variable;


        public String getExperiment_variable() {
            return experiment_variable;
        }

        public void setExperiment_variable(String experiment_variable) {
            this.experiment_variable = experiment_variable;
        }

        /**
         * Only the exact string "1" counts as on; null, "0", " 1" or any other value gives false,
         * since TextUtils.equals accepts null.
         */
        public boolean isOpen() {

            return TextUtils.equals("1", experiment_variable);
        }
    }
}
