package app.resources;

/**
 * Holds a single integer menu identifier in a mutable public static field.
 */
public abstract class MenuIds
{
  public static int menu_entry_more = 2131689472;
  
}
