/*
 * Labels slide-menu search items whose SOC group list or ONET code list names exactly one code.
 * applyTitles asks hasSingleCodeSearch whether any item needs each kind of label. It loads the
 * matching asset table through loadTitles only when needed, then writes the matched title into
 * each such item's custom content. The items list is the only shared state: it is set by a
 * constructor or by setItems, and its items are changed in place, so applyTitles has to run after
 * the list is filled.
 */
package app.layout;

import android.content.Context;

import com.dranetro.common.services.core.detail.DetailData;
import com.dranetro.common.services.core.menu.SlideMenuItem;
import com.dranetro.common.services.core.menu.SlideMenuSearchItem;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SearchItemLabeler
{
  /**
   * Expected to hold SlideMenuItem entries; any other non-null type makes the for-each casts throw
   * ClassCastException. Null means there is nothing to label.
   */
  private ArrayList items;

  /**
   * With no items, applyTitles does nothing until setItems supplies a list.
   */
  public SearchItemLabeler()
  {
    this(null);
  }

  public SearchItemLabeler(ArrayList items)
  {
    this.items = items;
  }

  /**
   * Reads the asset table line by line into DetailData entries, skipping blank lines, lines
   * without a pipe and lines with fewer than two fields. A read error is printed and the entries
   * gathered so far are returned, so the result is never null but may be empty.
   */
  private ArrayList loadTitles(Context context, boolean socGroup)
  {
    ArrayList titles = new ArrayList();

    InputStream input = null;
    BufferedReader br = null;

    try
    {
      input = context.getAssets().open((socGroup ? "onet/onet_titles.txt" : "onet/onets_compiled.txt"));
      if(input != null)
      {
        br = new BufferedReader(new InputStreamReader(input));

        String ln;
        String[] fields;

        while((ln = br.readLine()) != null)
        {
          if("".equals(ln.trim()) || !ln.contains("|"))
            continue;

          // The pipe is escaped because split takes a regex. Trailing empty fields are dropped, so
          // a line like "A|" yields one field and is skipped.
          fields = ln.split("\\|");
          if(fields.length >= 2)
            titles.add(new com.dranetro.common.services.core.detail.DetailData((null == fields[1] ? "" : fields[1]),
                (null == fields[0] ? "" : fields[0])));
        }

      }
    } catch(Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if(input != null) input.close();
        if(br != null) br.close();
      } catch(Exception ign) {
        ign.printStackTrace();
      }
    }

    return titles;
  }

  /**
   * Returns true at the first search item whose chosen list is non-blank and has no comma, meaning
   * it names one code: "A1" counts, but "A1,B2" and "  " do not.
   */
  private boolean hasSingleCodeSearch(boolean socGroup)
  {
    if(items == null || items.size() == 0)
      return false;

    for(SlideMenuItem item: (ArrayList<SlideMenuItem>)items)
    {
      if(item == null || (!(item instanceof com.dranetro.common.services.core.menu.SlideMenuSearchItem)))
        continue;

      com.dranetro.common.services.core.menu.SlideMenuSearchItem smsi = (com.dranetro.common.services.core.menu.SlideMenuSearchItem)item;
      if(smsi.getSearch() == null)
        continue;

      if(socGroup)
      {
        if(smsi.getSearch().getSocGroupList() != null && (!("".equals(smsi.getSearch().getSocGroupList().trim())))
            && (!(smsi.getSearch().getSocGroupList().contains(","))))
          return true;
      }
      else
      {
        if(smsi.getSearch().getOnetCodeList() != null && (!("".equals(smsi.getSearch().getOnetCodeList().trim())))
            && (!(smsi.getSearch().getOnetCodeList().contains(","))))
          return true;
      }
    }

    return false;
  }

  public ArrayList getItems()
  {
    return items;
  }

  public void applyTitles(Context context)
  {
    if(items == null || items.size() == 0)
      return;

    boolean hotcl = hasSingleCodeSearch(true);
    boolean hoc = hasSingleCodeSearch(false);

    // Neither list holds a single code, so no asset file is opened.
    if(!(hotcl || hoc))
      return;

    if(hotcl)
    {
      ArrayList titles = loadTitles(context, true);
      if(titles != null && titles.size() > 0)
      {
        for(SlideMenuItem item: (ArrayList<SlideMenuItem>)items)
        {
          if(item == null || (!(item instanceof com.dranetro.common.services.core.menu.SlideMenuSearchItem)))
            continue;

          com.dranetro.common.services.core.menu.SlideMenuSearchItem smsi = (com.dranetro.common.services.core.menu.SlideMenuSearchItem)item;
          if(smsi.getSearch() != null && smsi.getSearch().getSocGroupList() != null
              && (!("".equals(smsi.getSearch().getSocGroupList().trim())))
              && (!(smsi.getSearch().getSocGroupList().contains(","))))
          {
            for(Object title: titles)
            {
              if(title == null || ((com.dranetro.common.services.core.detail.DetailData)title).isNotValid())
                continue;

              // This is an exact, case-sensitive match against the trimmed code. The break keeps
              // the first matching entry, and an item with no match keeps its old content.
              if(((com.dranetro.common.services.core.detail.DetailData)title).getData()
                  .equals(smsi.getSearch().getSocGroupList().trim()))
              {
                smsi.setCustomContent(((com.dranetro.common.services.core.detail.DetailData)title).getKey());
                break;
              }
            }
          }
        }
      }
    }

    // This pass runs independently of the SOC pass, so an item with a single code in both lists
    // ends up with this pass's title.
    if(hoc)
    {
      ArrayList titles = loadTitles(context, false);
      if(titles != null && titles.size() > 0)
      {
        for(SlideMenuItem item: (ArrayList<SlideMenuItem>)items)
        {
          if(item == null || (!(item instanceof com.dranetro.common.services.core.menu.SlideMenuSearchItem)))
            continue;

          com.dranetro.common.services.core.menu.SlideMenuSearchItem smsi = (com.dranetro.common.services.core.menu.SlideMenuSearchItem)item;
          if(smsi.getSearch() != null && smsi.getSearch().getOnetCodeList() != null
              && (!("".equals(smsi.getSearch().getOnetCodeList().trim())))
              && (!(smsi.getSearch().getOnetCodeList().contains(","))))
          {
            for(Object title: titles)
            {
              if(title == null || ((com.dranetro.common.services.core.detail.DetailData)title).isNotValid())
                continue;

              if(((com.dranetro.common.services.core.detail.DetailData)title).getData()
                  .equals(smsi.getSearch().getOnetCodeList().trim()))
              {
                smsi.setCustomContent(((com.dranetro.common.services.core.detail.DetailData)title).getKey());
                break;
              }
            }
          }
        }
      }
    }
  }

  public void setItems(ArrayList items)
  {
    this.items = items;
  }

  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(getClass().getName());
    builder.append("[items=");
    builder.append(items);
    builder.append("]");
    return builder.toString();
  }
}
