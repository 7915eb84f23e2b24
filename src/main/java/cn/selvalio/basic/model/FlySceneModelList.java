/*
 * Flight scene list that loads from local storage, falls back to the server when storage is empty,
 * and caches server results locally. The lookup methods read storage directly rather than the
 * models held in this list.
 */
package cn.selvalio.basic.model;

import android.content.Context;

import cn.selvalio.basic.dto.FlySceneDTO;
import cn.selvalio.provider.PersonLocalRepository;
import cn.selvalio.remoting.RemotingDataService;

import com.lanvito.monkey.model.DomainList;

import java.util.List;

/**
 * 飞行场景列表
 */
public class FlySceneModelList extends DomainList<FlySceneModel> {
    private Context mContext;

    public FlySceneModelList(Context context) {
        this.mContext = context;
    }

    /**
     * Local data is used first; the server is only asked when there is none. Either way the
     * models are added to this list and the count is returned.
     */
    @Override
    public int refreshFromSource() {
        List<FlySceneDTO> flySceneDTOList = PersonLocalRepository.getFlySceneList();
        // A null or empty local result both count as "no data".
        if (flySceneDTOList == null || flySceneDTOList.size() == 0) {
            //从服务器获取
            flySceneDTOList = RemotingDataService.getFlySceneList(mContext);
            if (flySceneDTOList == null || flySceneDTOList.size() == 0) {
                return 0;
            } else {
                //保存到数组中
                for (FlySceneDTO dto : flySceneDTOList) {
                    FlySceneModel flySceneModel = new FlySceneModel(dto);
                    this.addModel(flySceneModel);
                }
                //保存到本地
                PersonLocalRepository.flySceneCreatOrUpdate(flySceneDTOList);
            }

        } else {
            for (FlySceneDTO dto : flySceneDTOList) {
                this.addModel(new FlySceneModel(dto));
            }
            return flySceneDTOList.size();
        }
        return flySceneDTOList.size();
    }

    /**
     * 根据code获取飞行场景
     */
    public FlySceneModel getFlySceneModelByCode(String code) {
        FlySceneDTO flySceneDTO = PersonLocalRepository.getFlySceneDTOByCode(code);
        if (flySceneDTO == null) {
            return null;
        }
        return new FlySceneModel(flySceneDTO);
    }

    /**
     * 获取飞行场景列表
     */
    public List<FlySceneDTO> getList() {
        // Returns the stored DTO list as the repository gives it, not the models in this list.
        return PersonLocalRepository.getFlySceneList();
    }
}
