/*
 * Wraps the overall amount held in a duration entry's total field.
 */
package cn.selvalio.person.record.dto;

public class FlyRecordTotalDTO {

    private FlyRecordAmountDTO amount;

    public FlyRecordAmountDTO getAmount( ) {
        return amount;
    }

    public void setAmount(FlyRecordAmountDTO amount) {
        this.amount = amount;
    }
}
