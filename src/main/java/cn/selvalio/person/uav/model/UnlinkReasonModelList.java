/*
 * Builds the fixed list of five unlink reasons locally, with ids "1" to "5": U-box lost or
 * damaged, aircraft lost or damaged, aircraft transferred, U-box transferred, and other. Each
 * reason is a new UnlinkReasonDTO, wrapped in an UnlinkReasonModel and added to the inherited
 * list. There is no separate DTO list, so callers reach each DTO through its model's
 * getUnlinkReasonDTO.
 */
package cn.selvalio.person.uav.model;

import cn.selvalio.person.uav.dto.UnlinkReasonDTO;

import com.lanvito.monkey.model.DomainList;

public class UnlinkReasonModelList extends DomainList<UnlinkReasonModel> {

    /**
     * These are scratch fields. Each reason gets a fresh DTO and model, so entries share no
     * objects.
     */
    private UnlinkReasonDTO unlinkReasonDTO;
    private UnlinkReasonModel unlinkReasonModel;

    public UnlinkReasonModelList(){}

    @Override
    public int refreshFromSource() {
        unlinkReasonDTO =new UnlinkReasonDTO();
        unlinkReasonDTO.setId("1");
        unlinkReasonDTO.setName("U-box丢失/损坏");
        unlinkReasonModel = new UnlinkReasonModel(unlinkReasonDTO);
        add(unlinkReasonModel);

        unlinkReasonDTO =new UnlinkReasonDTO();
        unlinkReasonDTO.setId("2");
        unlinkReasonDTO.setName("飞机丢失/损坏");
        unlinkReasonModel = new UnlinkReasonModel(unlinkReasonDTO);
        add(unlinkReasonModel);

        unlinkReasonDTO =new UnlinkReasonDTO();
        unlinkReasonDTO.setId("3");
        unlinkReasonDTO.setName("飞机转让");
        unlinkReasonModel = new UnlinkReasonModel(unlinkReasonDTO);
        add(unlinkReasonModel);

        unlinkReasonDTO =new UnlinkReasonDTO();
        unlinkReasonDTO.setId("4");
        unlinkReasonDTO.setName("U-box转让");
        unlinkReasonModel = new UnlinkReasonModel(unlinkReasonDTO);
        add(unlinkReasonModel);
        unlinkReasonDTO =new UnlinkReasonDTO();
        unlinkReasonDTO.setId("5");
        unlinkReasonDTO.setName("其他理由");
        unlinkReasonModel = new UnlinkReasonModel(unlinkReasonDTO);
        add(unlinkReasonModel);
        // Returns the inherited size() rather than a local count, unlike the category and
        // drive-type lists, which return mList.size().
        return size();
    }
}
