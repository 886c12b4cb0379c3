/*
 * Holds one department's sympathy statistics row, as filled by the list conversion of
 * statistic_result in CondoleStatistics. Every value is kept as a string, including counts and
 * amounts. The row also carries a list of per-type entries. It is Serializable so that
 * CondoleStatisticsDetails can receive a row as the intent extra "condoleStatisticsBean".
 */
package com.example.chinaeastairlines.main.condole;

import java.io.Serializable;
import java.util.List;

public class CondoleStatisticsBean implements Serializable {

    private String dept_id;
    private String dept_name;
    /**
     * Total number of sympathy records for the department; the details screen shows it as text
     * without parsing it.
     */
    private String all_times;
    private String people_total;
    private String total_amount;
    /**
     * Shown with a ￥ prefix in the thingMoney view of the details screen, next to total_amount.
     */
    private String good_total_amount;
    /**
     * The details screen iterates this list without a null check, so rows sent to it need a
     * details array.
     */
    private List<details>details;

    /**
     * One entry per sympathy type; the details screen parses sympathy_type as an integer and
     * displays person_num only for types 1, 2 and 3.
     */
    public static class details implements Serializable{
        private String sympathy_type;
        public String getSympathy_type() {
            return sympathy_type;
        }
        public void setSympathy_type(String sympathy_type) {
            this.sympathy_type = sympathy_type;
        }

        public String getPerson_num() {
            return person_num;
        }

        public void setPerson_num(String person_num) {
            this.person_num = person_num;
        }

        private String person_num;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getAll_times() {
        return all_times;
    }

    public void setAll_times(String all_times) {
        this.all_times = all_times;
    }

    public String getPeople_total() {
        return people_total;
    }

    public void setPeople_total(String people_total) {
        this.people_total = people_total;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getGood_total_amount() {
        return good_total_amount;
    }

    public void setGood_total_amount(String good_total_amount) {
        this.good_total_amount = good_total_amount;
    }

    public List<CondoleStatisticsBean.details> getDetails() {
        return details;
    }

    public void setDetails(List<CondoleStatisticsBean.details> details) {
        this.details = details;
    }
}
