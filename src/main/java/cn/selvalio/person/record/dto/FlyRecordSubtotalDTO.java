/*
 * Wraps one amount, held as a value in a duration entry's subtotals map.
 */
package cn.selvalio.person.record.dto;

public class FlyRecordSubtotalDTO {

    private FlyRecordAmountDTO amount;

    public FlyRecordAmountDTO getAmount( ) {
        return amount;
    }

    public void setAmount(FlyRecordAmountDTO amount) {
        this.amount = amount;
    }
}
