package cn.belrivel.jiachangcai.collection.model.bean;

/**
 * A logged-in user: id, session, and enabled (1 = the account may log in).
 */
public class LoginBean {

    private String id;
    private String session;
    private int enabled;

    public String getId() {
        return id;
    }

    public String getSession() {
        return session;
    }

    public int getEnabled() {
        return enabled;
    }
}
