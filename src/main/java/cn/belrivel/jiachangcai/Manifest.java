/*
 * Holds the app's custom permission name as a string constant.
 */
package cn.belrivel.jiachangcai;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN = "cn.belrivel.jiachangcai.openadsdk.permission.TT_PANGOLIN";
  }
}
