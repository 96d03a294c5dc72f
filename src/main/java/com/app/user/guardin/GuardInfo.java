/*
 * Holds parsed guard stage data: the current stage, a list of stage groups each carrying its stage
 * details, and the group the user has picked.
 */
package com.app.user.guardin;

import java.util.List;

public class GuardInfo {
    public int currentStageId;
    public int currentType;
    public List<StageGroup> stages;
    public boolean renew;
    public int leftDay;
    public StageGroup selectedStage;

    public GuardInfo() {

    }

    /**
     * Returns the picked group, or the first group when none has been picked, or null when there
     * are no groups. The fallback isn't stored, so selectedStage stays null until it is set.
     */
    public StageGroup getSelectedStage() {

        if (selectedStage == null) {

            if (stages != null && stages.size()>0){
                return stages.get(0);
            }
        }
        return selectedStage;
    }

    public static class StageGroup {

        public int type;
        public StageDetail defaultDetail;
        public List<StageDetail> stageDetails;

        public StageGroup() {

        }

        /**
         * Never returns null. It falls back from defaultDetail to the first detail, and with no
         * details to a new empty StageDetail that isn't kept, so each such call gives a fresh
         * object.
         */
        public StageDetail getDetail(){
            StageDetail detail = defaultDetail;
            if (detail == null) {
                if (stageDetails == null || stageDetails.isEmpty()) {
                    detail = new StageDetail();
                } else {
                    detail = stageDetails.get(0);
                }
            }
            return detail;
        }
    }

    public static class StageDetail {

        public String stageId;

        public String stageName;

        public int price;

        public int discountPrice;

        public int selfSelect;

        public StageDetail() {

        }
    }
}
