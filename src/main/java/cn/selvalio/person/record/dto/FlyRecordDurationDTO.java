/*
 * Holds one duration entry for a device: an item, its total, an expandable flag and named
 * subtotals. FlyRecordModelList takes these from the per-device lists of a fetched flight record
 * and wraps each one in its own FlyRecordModel row.
 */
package cn.selvalio.person.record.dto;

import java.util.Map;

public class FlyRecordDurationDTO {

    private FlyRecordItemDTO item;
    private FlyRecordTotalDTO total;
    private boolean expandable;
    /**
     * Subtotal values keyed by string name; the map stays null until a caller sets it.
     */
    private Map<String, FlyRecordSubtotalDTO> subtotals;

    public FlyRecordItemDTO getItem() {
        return item;
    }

    public void setItem(FlyRecordItemDTO item) {
        this.item = item;
    }

    public FlyRecordTotalDTO getTotal () {
        return total;
    }

    public void setTotal(FlyRecordTotalDTO total) {
        this.total = total;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public Map<String, FlyRecordSubtotalDTO> getSubtotals() {
        return subtotals;
    }

    public void setSubtotals(Map<String, FlyRecordSubtotalDTO> subtotals ) {
        this.subtotals = subtotals;
    }

}
