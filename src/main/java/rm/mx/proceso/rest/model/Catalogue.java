package rm.mx.proceso.rest.model;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * With strict = false, elements and attributes not mapped here are skipped.
 */
@Root(name="catalogo", strict = false)
public class Catalogue {

    public static class Cover {
        @Attribute(name="numero") public long issue;
        @Attribute(name="publicacion") public Date pubDate;
        @Element(name="thumb", required = true) public String thumbnail;
        @Element(name="fullv", required = true) public String fullV;
        @Element(name="fullh", required = true) public String fullH;
    }

    /**
     * Inline means each portada sits directly under catalogo with no wrapping element; a page
     * past the last cover has none.
     */
    @ElementList(entry = "portada", inline = true, required = false)
    public List<Cover> covers;
}
