// Makes the view-binding classes (com.syrino.android.databinding.*Binding) from the layouts, as
// Android's build does: one class a layout, a field for each view with an id, inflate() and bind().
// Run at generate-sources: java build/ViewBindingGenerator.java <layout dir> <output dir>
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ViewBindingGenerator {
    /**
     * Package of the generated classes; main turns it into the output subdirectory, and generate
     * writes it as each class's package line.
     */
    static final String PKG = "com.syrino.android.databinding";
    /**
     * The parser is namespace-aware, so android:id is read by this namespace URI and not by its
     * prefix.
     */
    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /**
     * One generated field. The name is the camel-cased id; the type is a view class or, for an
     * include, the included layout's binding class. includeLayout is null for plain views, and
     * when set it makes generate emit a bind() call.
     */
    record ViewField(String name, String type, String id, String includeLayout) {}

    public static void main(String[] args) throws Exception {
        File layouts = new File(args[0]);
        File out = new File(args[1], PKG.replace('.', '/'));
        out.mkdirs();
        // listFiles returns null when the directory is missing or unreadable, and then nothing is
        // generated.
        File[] files = layouts.listFiles((d, n) -> n.endsWith(".xml"));
        if (files == null) return;
        for (File f : files) {
            // Drops the four-character ".xml" suffix, so "item_post.xml" becomes "item_post" and
            // the class becomes ItemPostBinding.
            String layout = f.getName().substring(0, f.getName().length() - 4);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(f).getDocumentElement();
            if ("true".equals(root.getAttributeNS("http://schemas.android.com/tools", "viewBindingIgnore"))) continue;
            // A merge root has no view of its own, so generate emits an inflate that requires a
            // parent and binds to that parent.
            boolean merge = root.getTagName().equals("merge");
            List<ViewField> fields = new ArrayList<>();
            collect(root, fields);
            String cls = camel(layout, true) + "Binding";
            Files.writeString(new File(out, cls + ".java").toPath(), generate(cls, layout, merge, viewType(root), fields));
        }
    }

    /**
     * Walks the tree depth-first in document order and appends a field for each element with an
     * id, so field order and constructor parameter order follow the layout. An element without
     * android:id yields an empty string, which fails the prefix test.
     */
    static void collect(Element e, List<ViewField> fields) {
        String id = e.getAttributeNS(ANDROID, "id");
        if (id.startsWith("@+id/") || id.startsWith("@id/")) {
            // Keeps the text after the first slash: "@+id/user_name" gives "user_name", which
            // becomes the field userName.
            String name = id.substring(id.indexOf('/') + 1);
            if (e.getTagName().equals("include")) {
                // "@layout/header_row" gives "header_row", typed HeaderRowBinding.
                String included = e.getAttribute("layout").replace("@layout/", "");
                fields.add(new ViewField(camel(name, false), camel(included, true) + "Binding", name, included));
            } else if (!e.getTagName().equals("fragment")) {
                fields.add(new ViewField(camel(name, false), viewType(e), name, null));
            }
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element child) collect(child, fields);
        }
    }

    /**
     * Gives the fully qualified class for a tag. <view> uses its class attribute, and dotted names
     * stay as they are. A few tags map to android.view or android.webkit, and the rest to
     * android.widget, e.g. "TextView" becomes "android.widget.TextView".
     */
    static String viewType(Element e) {
        String tag = e.getTagName();
        if (tag.equals("view")) tag = e.getAttribute("class");
        if (tag.equals("merge") || tag.equals("include")) return "android.view.View";
        if (tag.contains(".")) return tag;
        switch (tag) {
            case "View": case "ViewStub": case "SurfaceView": case "TextureView": return "android.view." + tag;
            case "WebView": return "android.webkit.WebView";
            default: return "android.widget." + tag;
        }
    }

    /**
     * Drops each underscore and upper-cases the next character; upper sets the first character.
     * camel("post_card_title", false) gives "postCardTitle", and with true it gives
     * "PostCardTitle".
     */
    static String camel(String s, boolean upper) {
        StringBuilder b = new StringBuilder();
        boolean up = upper;
        for (char c : s.toCharArray()) {
            if (c == '_') { up = true; continue; }
            b.append(up ? Character.toUpperCase(c) : c);
            up = false;
        }
        return b.toString();
    }

    /**
     * The constructor takes rootView, then the fields in collect's order, and bind passes its
     * arguments in that same order.
     */
    static String generate(String cls, String layout, boolean merge, String rootType, List<ViewField> fields) {
        StringBuilder s = new StringBuilder();
        s.append("// Generated from res/layout/").append(layout).append(".xml by build/ViewBindingGenerator.java\n");
        s.append("package ").append(PKG).append(";\n\n");
        s.append("public final class ").append(cls).append(" implements androidx.viewbinding.ViewBinding {\n");
        s.append("  private final ").append(rootType).append(" rootView;\n");
        for (ViewField f : fields) s.append("  public final ").append(f.type).append(' ').append(f.name).append(";\n");
        s.append("\n  private ").append(cls).append("(").append(rootType).append(" rootView");
        for (ViewField f : fields) s.append(", ").append(f.type).append(' ').append(f.name);
        s.append(") {\n    this.rootView = rootView;\n");
        for (ViewField f : fields) s.append("    this.").append(f.name).append(" = ").append(f.name).append(";\n");
        s.append("  }\n\n  @Override\n  public ").append(rootType).append(" getRoot() {\n    return rootView;\n  }\n\n");
        if (merge) {
            s.append("  public static ").append(cls).append(" inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {\n");
            s.append("    if (parent == null) throw new NullPointerException(\"parent\");\n");
            s.append("    inflater.inflate(com.syrino.android.R.layout.").append(layout).append(", parent);\n");
            s.append("    return bind(parent);\n  }\n\n");
        } else {
            s.append("  public static ").append(cls).append(" inflate(android.view.LayoutInflater inflater) {\n");
            s.append("    return inflate(inflater, null, false);\n  }\n\n");
            s.append("  public static ").append(cls).append(" inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {\n");
            // Inflates without attaching, so root is the layout's own root view; it is attached
            // afterwards by addView when asked.
            s.append("    android.view.View root = inflater.inflate(com.syrino.android.R.layout.").append(layout).append(", parent, false);\n");
            s.append("    if (attachToParent) parent.addView(root);\n");
            s.append("    return bind(root);\n  }\n\n");
        }
        s.append("  public static ").append(cls).append(" bind(android.view.View rootView) {\n");
        // Looks up every id under rootView and throws, naming the id, before any view is cast or
        // the binding is built.
        for (ViewField f : fields) {
            s.append("    android.view.View ").append(f.name).append("_view = rootView.findViewById(com.syrino.android.R.id.").append(f.id).append(");\n");
            s.append("    if (").append(f.name).append("_view == null) throw new NullPointerException(\"Missing required view with ID: ").append(f.id).append("\");\n");
        }
        s.append("    return new ").append(cls).append("((").append(rootType).append(") rootView");
        for (ViewField f : fields) {
            // An included layout's view is passed through that binding's own bind, so the field
            // holds a binding rather than a view.
            if (f.includeLayout != null) s.append(", ").append(f.type).append(".bind(").append(f.name).append("_view)");
            else s.append(", (").append(f.type).append(") ").append(f.name).append("_view");
        }
        s.append(");\n  }\n}\n");
        return s.toString();
    }
}
