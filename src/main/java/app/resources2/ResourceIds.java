/*
 * Holds one public static int that any code can read or reassign.
 */
package app.resources2;

public abstract class ResourceIds
{
  public static int resourceId = 2131689831;
}
