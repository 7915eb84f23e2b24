/*
 * Holds one IDTypeDTO for IDTypeModelList. It has no ID and nothing to refresh.
 */
package cn.selvalio.basic.model;

import cn.selvalio.basic.dto.IDTypeDTO;

import com.lanvito.monkey.model.DomainObject;

public class IDTypeModel extends DomainObject {
    private IDTypeDTO idTypeDTO;

    public IDTypeModel(IDTypeDTO idTypeDTO) {
        this.idTypeDTO = idTypeDTO;
    }

    /**
     * Leaves the DTO null until setIdTypeDTO is called, which is how IDTypeModelList fills it.
     */
    public IDTypeModel() {
    }

    public IDTypeDTO getIdTypeDTO() {
        return idTypeDTO;
    }

    public void setIdTypeDTO(IDTypeDTO idTypeDTO) {
        this.idTypeDTO = idTypeDTO;
    }

    @Override
    public String getModelID() {
        return null;
    }

    @Override
    public int refreshFromSource() {
        return 0;
    }
}
