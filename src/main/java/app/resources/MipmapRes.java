package app.resources;

/**
 * Holds a single integer mipmap identifier in a mutable public static field.
 */
public abstract class MipmapRes
{
  public static int ic_logo_diary = 2131755008;
  
}
