package cn.belrivel.jiachangcai.home.model.bean;

import com.welnotix.base.entity.BaseResponse;

import java.util.List;

/**
 * One page of the home tab's albums, paged by the last album's id.
 */
public class HomeDataResponse extends BaseResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String name;
        private String imageid;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImageid() {
            return imageid;
        }
    }
}
