/*
 * Groups a drone's specification into four nested objects: model, category, drive type and usage.
 * Nothing is created eagerly, so each getter returns null until its setter runs. Code that walks a
 * chain such as getSpec().getCategory() from a UAVDTO must check each level for null.
 */
package cn.selvalio.person.uav.dto;

/**
 * 无人机规格信息
 */
public class UAVSpecDTO {
    private UAVSpecModelDTO model;//无人机型号
    private UAVSpecCategoryDTO category;//无人机类别
    private UAVSpecDriveTypeDTO drive_type;//无人机驱动类型
    private UAVSpecUsageDTO usage;//无人机使用信息

    public UAVSpecModelDTO getModel() {
        return model;
    }

    public void setModel(UAVSpecModelDTO model) {
        this.model = model;
    }

    public UAVSpecCategoryDTO getCategory() {
        return category;
    }

    public void setCategory(UAVSpecCategoryDTO category) {
        this.category = category;
    }

    public UAVSpecDriveTypeDTO getDrive_type() {
        return drive_type;
    }

    public void setDrive_type(UAVSpecDriveTypeDTO drive_type) {
        this.drive_type = drive_type;
    }

    public UAVSpecUsageDTO getUsage() {
        return usage;
    }

    public void setUsage(UAVSpecUsageDTO usage) {
        this.usage = usage;
    }
}
