/*
 * Holds integer identifiers for named arrays as public static fields that callers read by name.
 */
package app.resources;

public abstract class ArrayRes
{
  public static int month_array = 2130903040;
  public static int month_number_array = 2130903041;
  public static int title_diary_text_size_array = 2130903042;
  public static int title_font_kind = 2130903043;
  public static int value_diary_text_size_array = 2130903044;

}
