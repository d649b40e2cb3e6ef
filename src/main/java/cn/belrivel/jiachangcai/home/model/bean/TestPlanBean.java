/*
 * Holds a response whose data field is a list of TestPlan entries, on top of whatever BaseResponse
 * carries. Each entry holds a testPlan string, an adPositionId string and an integer durationStay,
 * read and written only through its getters and setters.
 */
package cn.belrivel.jiachangcai.home.model.bean;

import com.welnotix.base.entity.BaseResponse;

import java.util.List;

public class TestPlanBean extends BaseResponse {

    private List<TestPlan> data;

    public List<TestPlan> getData() {
        return data;
    }

    public void setData(List<TestPlan> data) {
        this.data = data;
    }

    /**
     * Static, so entries can be created without an enclosing TestPlanBean.
     */
    public static class TestPlan {

        private String testPlan;
        private String adPositionId;
        private int durationStay;

        public String getTestPlan() {
            return testPlan;
        }

        public void setTestPlan(String testPlan) {
            this.testPlan = testPlan;
        }

        public String getAdPositionId() {
            return adPositionId;
        }

        public void setAdPositionId(String adPositionId) {
            this.adPositionId = adPositionId;
        }

        public int getDurationStay() {
            return durationStay;
        }

        public void setDurationStay(int durationStay) {
            this.durationStay = durationStay;
        }
    }
}
