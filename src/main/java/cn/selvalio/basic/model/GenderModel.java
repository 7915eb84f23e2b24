/*
 * Holds one GenderDTO for GenderModelList. It has no ID and nothing to refresh.
 */
package cn.selvalio.basic.model;

import com.lanvito.monkey.model.DomainObject;
import com.selvalio.lib.dto.GenderDTO;

public class GenderModel extends DomainObject {
    private GenderDTO genderDTO;

    public GenderModel(GenderDTO genderDTO) {
        this.genderDTO = genderDTO;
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
