/*
 * Maps layout names to integer identifiers through public static fields. The class only groups the
 * values: it declares no methods and no constructor, and being abstract it cannot be instantiated
 * directly. Callers read a field by name wherever a layout identifier is needed.
 */
package app.resources;

public abstract class LayoutIds
{
  /**
   * These fields are not final, so they are not compile-time constants. Each reader loads the
   * current value at run time, and any code may reassign a field, changing it for every later
   * reader.
   */
  public static int activity_backup = 2131558428;
  public static int activity_diary_slider = 2131558429;
  public static int activity_homm = 2131558430;
  public static int activity_image_slider = 2131558431;
  public static int activity_language_preference = 2131558432;
  public static int activity_mothly_entries = 2131558433;
  public static int activity_note_images = 2131558434;
  public static int activity_passcode = 2131558435;
  public static int activity_search = 2131558436;
  public static int activity_settings = 2131558437;
  public static int activity_splash = 2131558438;
  public static int activity_use_of_how = 2131558439;
  public static int activity_write_entries = 2131558440;
  public static int banner_native_small = 2131558442;
  public static int dialog_choose_font = 2131558461;
  public static int dialog_exit = 2131558462;
  public static int dialog_internet = 2131558463;
  public static int dialog_inters = 2131558464;
  public static int dialog_rank = 2131558465;
  public static int dialog_restore_files = 2131558466;
  public static int fragment_diary_slider = 2131558468;
  public static int fragment_image_slider = 2131558469;
  public static int fragment_month_pager = 2131558470;
  public static int fragment_use_info_one = 2131558471;
  public static int fragment_use_info_three = 2131558472;
  public static int fragment_use_info_two = 2131558473;
  public static int item_entries = 2131558476;
  public static int item_font_style_selection = 2131558477;
  public static int item_gallery_image = 2131558478;
  public static int item_image_slider = 2131558479;
  public static int item_language_selection = 2131558480;
  public static int layout_native = 2131558481;
  public static int loader_bann_dialog = 2131558482;
  public static int loadernative_dialog = 2131558483;
  public static int native_banner_vs = 2131558535;
  public static int nav_header_main = 2131558536;
  /**
   * All values in this class are distinct, so mapping an identifier back to a name finds at most
   * one field.
   */
  public static int permission_layout = 2131558553;
  
}
