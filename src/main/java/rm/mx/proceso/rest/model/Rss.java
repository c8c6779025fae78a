/*
 * Maps an RSS document to objects through Simple XML annotations, with strict set to false so
 * unknown elements are skipped.
 */
package rm.mx.proceso.rest.model;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "rss", strict = false)
public class Rss {

    public static class Item {
        @Element(name = "title", required = true) public String title;
        @Element(name = "link", required = true) public String link;
        @Element(name = "description", required = true) public String description;
        /**
         * The fields marked required = false may be missing from an item, while the others must be
         * present.
         */
        @Element(name = "category", required = false) public String category;
        @Element(name = "guid", required = false) public String guid;
        @Element(name = "extract", required = false) public String extract;
        @Element(name = "author", required = true) public String author;
        @Element(name = "image", required = false) public String image;
        @Element(name = "pubDate", required = true) public Date pubDate;
    }

    /**
     * The list is inline under the channel path, so each item sits directly inside channel with no
     * wrapping element, and a feed may have none.
     */
    @ElementList(inline = true, required = false)
    @Path("channel")
    public List<Item> item;
}
