/*
 * Groups named integer animation identifiers as public static fields of an abstract class.
 */
package app.resources;

public abstract class AnimIds
{
  public static int anim_login_activity_close = 2130771980;
  public static int anim_login_activity_open = 2130771981;
  public static int anim_stay = 2130771982;
  public static int diary_list_attach = 2130771999;

}
