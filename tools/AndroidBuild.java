/*
 * Prepares the Android inputs that the Java compile needs, working in paths relative to the
 * project folder. It unpacks library archives from target/aar into the class folders and rewrites
 * some of their class files to other type names. It then merges the app and library resource
 * folders, writes a values/public.xml that fixes ids to those in the committed R sources, and runs
 * aapt to produce R classes and resources.ap_. After that it writes a test properties file and
 * copies the filtered sources. main calls these steps in this order, because public.xml needs the
 * library resource folders and aapt needs public.xml.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * The build's Android step (run by Maven in generate-sources, from the project folder):
 * AAR classes onto the class path, the resources through Debian's aapt with the ids of the
 * committed R classes pinned (public.xml), and the sources to compile (src/main/java less the
 * files named in left-out.txt). Usage: java tools/AndroidBuild.java AAPT FRAMEWORK_RES_APK
 */
public class AndroidBuild {
    /**
     * Every output lives under target, resolved against the working folder.
     */
    static final Path TARGET = Paths.get("target");
    static final String APP_PACKAGE = "com.zenlanex.videoconvert";
    /** The committed R classes: their ids are the ones the code holds. */
    static final String[] COMMITTED_R = {
        "src/main/java/com/zenlanex/videoconvert/R.java", "src/main/java/cn/torretia/permissions/R.java",
        "src/main/java/com/green/tino_dimens/R.java", "src/main/java/com/sollalor/network/R.java"};
    static final Pattern AT_PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

    public static void main(String[] args) throws Exception {
        // Arguments are positional: the aapt executable first, then the framework resource package
        // passed to aapt with -I.
        String aapt = args[0], frameworkRes = args[1];
        List<Path> libRes = new ArrayList<>();
        // A TreeSet keeps the --extra-packages list sorted, so the aapt command line is the same
        // on every run.
        Set<String> packages = new TreeSet<>();
        // Only main-scope archives feed resources and packages; test-scope archives pass a
        // throwaway set, and their resource folders are not added to libRes.
        for (String scope : new String[]{"main", "test"}) {
            Path dir = TARGET.resolve("aar").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> aars = Files.list(dir)) {
                // Sorting fixes the order, so when two jars hold the same class file the later one
                // always wins. It also fixes the order of the -S folders.
                for (Path aar : aars.sorted().collect(Collectors.toList())) {
                    Path res = unpackAar(aar, TARGET.resolve(scope.equals("main") ? "classes" : "test-classes"),
                            TARGET.resolve("aar-res").resolve(aar.getFileName().toString()),
                            scope.equals("main") ? packages : new HashSet<>());
                    if (scope.equals("main") && res != null) libRes.add(res);
                }
            }
        }
        // A package whose R.java is committed must not be generated again through
        // --extra-packages. For example, "src/main/java/com/sollalor/network/R.java" removes
        // "com.sollalor.network".
        for (String r : COMMITTED_R) packages.remove(packageOf(r));
        // The first commit's libraries whose R classes it lacks: aapt writes them like an AAR's.
        packages.addAll(List.of("cn.vellavex.ttlib", "com.valrotia.base"));

        // The app resources are copied so that public.xml can be added without touching
        // src/main/res. The copy is cleared first, because copyTree fails on files that already
        // exist.
        Path appRes = TARGET.resolve("res-app");
        deleteTree(appRes);
        copyTree(Paths.get("src/main/res"), appRes);
        writePublicXml(appRes, libRes);

        Path gen = TARGET.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m creates package folders under -J, -f overwrites outputs, and --auto-add-overlay lets
        // library folders add resources the app folder lacks.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-S", appRes.toString()));
        for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        cmd.addAll(List.of("-I", frameworkRes, "-J", gen.toString(), "-F", TARGET.resolve("resources.ap_").toString()));
        // aapt writes one extra R class for each colon-separated package.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero aapt exit stops the build, and the message carries the full command.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        // The committed R.java files are the app's R classes.
        Files.deleteIfExists(gen.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java"));

        // The three properties point at the manifest, the resource package aapt just wrote and the
        // app package. The paths are absolute so they resolve from any working folder.
        Path config = TARGET.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + TARGET.resolve("resources.ap_").toAbsolutePath()
                + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
        // Sources are copied last, after R generation has succeeded.
        copySources();
    }

    /** Unzips classes.jar and libs/*.jar into classes, res/ (rewritten for aapt) into resDir. */
    static Path unpackAar(Path aar, Path classes, Path resDir, Set<String> packages) throws IOException {
        // resDir is cleared first so that resources from an earlier archive version do not linger.
        deleteTree(resDir);
        boolean hasRes = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                // Archives whose file name starts with "refresh-" have their class files passed
                // through jetify.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    unzipJar(zip.getInputStream(e), classes, aar.getFileName().toString().startsWith("refresh-"));
                } else if (name.equals("AndroidManifest.xml")) {
                    // The manifest is matched as plain text; if it has no package attribute,
                    // nothing is added.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip.getInputStream(e)));
                    if (m.find()) packages.add(m.group(1));
                } else if (name.startsWith("res/")) {
                    // Cutting off "res/" (4 characters) makes resDir mirror the archive's res
                    // folder.
                    Path out = resDir.resolve(name.substring(4));
                    Files.createDirectories(out.getParent());
                    if (name.endsWith(".xml")) {
                        // For example, <id name="x"/> becomes <item type="id" name="x"/>, and the
                        // format attribute is dropped from attr elements that name android:
                        // attributes.
                        String xml = read(zip.getInputStream(e))
                                .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                                .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
                        // In layouts, @id/x becomes @+id/x, so aapt creates the id even when no
                        // values file declares it.
                        if (name.startsWith("res/layout")) xml = xml.replace("\"@id/", "\"@+id/");
                        Files.writeString(out, xml);
                    } else {
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out); }
                    }
                    // Any file under res/, binary or xml, counts as a resource.
                    hasRes = true;
                }
            }
        }
        // null tells main to add no -S folder for this archive.
        return hasRes ? resDir : null;
    }

    static void unzipJar(InputStream jar, Path classes, boolean jetify) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String name = e.getName();
            // META-INF entries are skipped, except Kotlin module files.
            if (e.isDirectory() || (name.startsWith("META-INF/") && !name.endsWith(".kotlin_module"))) continue;
            Path out = classes.resolve(name);
            Files.createDirectories(out.getParent());
            // Both branches overwrite an existing file, so the last jar unpacked wins.
            if (jetify && name.endsWith(".class")) Files.write(out, jetify(in.readAllBytes()));
            else Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * The SmartRefreshLayout AARs are built against the support library, which an Android build
     * maps to AndroidX with Jetifier (whose command line the registry does not serve): the support
     * names their classes use, and the AndroidX classes they stand for.
     */
    static final String[][] JETIFIED = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/graphics/", "androidx/core/graphics/"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"}};

    /** Rewrites the class file's UTF-8 constants by JETIFIED; the rest of the file holds indexes only. */
    static byte[] jetify(byte[] cls) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(cls));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        // The first 8 bytes are the class-file magic number and the minor and major versions, and
        // they are copied unchanged.
        out.write(in.readNBytes(8));
        // The constant pool count is one more than the number of slots, and slots are numbered
        // from 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            // Tag 1 is a UTF-8 constant. readUTF and writeUTF use the same length-prefixed
            // modified UTF-8 as class files, so a changed length is written correctly. Order
            // matters: "android/support/v4/view/ViewPager" maps to
            // androidx/viewpager/widget/ViewPager before the broader v4/view/ prefix can send it
            // to androidx/core/view.
            if (tag == 1) {
                String utf = in.readUTF();
                for (String[] m : JETIFIED) utf = utf.replace(m[0], m[1]);
                out.writeUTF(utf);
                continue;
            }
            // These are the fixed payload sizes by tag: 8 bytes for long and double, 3 for a
            // method handle, 2 for class, string, method type, module and package, and 4 for the
            // rest.
            int size = tag == 5 || tag == 6 ? 8 : tag == 15 ? 3 : tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : 4;
            out.write(in.readNBytes(size));
            // Long and double constants take two pool slots, so one index is skipped.
            if (size == 8) i++;
        }
        // The rest of the file refers to the pool only by index, and the indexes are unchanged, so
        // it is copied as is.
        out.write(in.readAllBytes());
        return buf.toByteArray();
    }

    /** Pins every resource the committed R classes name to their id; one resource of each library-only type too. */
    static void writePublicXml(Path appRes, List<Path> libRes) throws Exception {
        // Keys are "type/fieldName", and values are the ids the code already holds.
        Map<String, Integer> committed = new HashMap<>();
        for (String r : COMMITTED_R) readCommittedR(Paths.get(r), committed);
        // App resources are collected first, so putIfAbsent keeps the app's name when a library
        // defines the same key.
        Map<String, String> defined = new LinkedHashMap<>(); // "type/rName" -> resource name
        Set<String> layoutIds = new TreeSet<>();
        collect(appRes, defined, layoutIds);
        // Dots become underscores in the key to match R field names; for example, @+id/a.b gives
        // key "id/a_b" with name "a.b".
        for (String id : layoutIds) defined.putIfAbsent("id/" + id.replace('.', '_'), id);
        Map<String, String> libDefined = new LinkedHashMap<>();
        for (Path r : libRes) collect(r, libDefined, layoutIds);
        libDefined.forEach(defined::putIfAbsent);
        // layoutIds now also holds ids found in library files, and they are added after the
        // library definitions.
        for (String id : layoutIds) defined.putIfAbsent("id/" + id.replace('.', '_'), id);

        Map<String, Integer> lastEntry = new HashMap<>(); // type -> its highest committed id
        // This keeps the highest id per type. For example, layout ids 0x7f0b0001 and 0x7f0b0005
        // leave 0x7f0b0005.
        committed.forEach((k, v) -> lastEntry.merge(k.substring(0, k.indexOf('/')), v, Math::max));
        // Shifting right by 16 keeps the package and type bytes: 0x7f0b0005 gives 0x7f0b. With
        // nothing committed, it gives 0x7f00.
        int nextType = lastEntry.values().stream().max(Integer::compare).orElse(0x7f000000) >>> 16;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Map<String, String[]> unpinned = new LinkedHashMap<>(); // type -> one of its resources, while none is pinned
        Set<String> pinnedTypes = new HashSet<>();
        for (Map.Entry<String, String> e : defined.entrySet()) {
            String type = e.getKey().substring(0, e.getKey().indexOf('/'));
            Integer id = committed.get(e.getKey());
            if (id == null) {
                unpinned.putIfAbsent(type, new String[]{type, e.getValue()});
                continue;
            }
            pinnedTypes.add(type);
            // An id that appears only as @+id in files gets an explicit item declaration next to
            // its public entry.
            if (type.equals("id") && layoutIds.contains(e.getValue())) {
                xml.append("  <item type=\"id\" name=\"").append(e.getValue()).append("\"/>\n");
            }
            xml.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, e.getValue(), id));
        }
        // aapt numbers an unpinned type itself, and fails unless type 1 is attr: every type gets one pin.
        for (String[] r : unpinned.values()) {
            // A type that already has any pinned resource needs no extra pin.
            if (pinnedTypes.contains(r[0])) continue;
            Integer last = lastEntry.get(r[0]);
            // A known type continues after its highest id, so 0x7f0b0005 gives 0x7f0b0006. A type
            // with no committed ids gets the next type number: 0x7f0b becomes 0x7f0c0000, and the
            // type after that gets 0x7f0d0000.
            int id = last != null ? last + 1 : (++nextType) << 16;
            xml.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", r[0], r[1], id));
        }
        xml.append("</resources>\n");
        Files.createDirectories(appRes.resolve("values"));
        Files.writeString(appRes.resolve("values/public.xml"), xml);
    }

    static void readCommittedR(Path file, Map<String, Integer> ids) throws IOException {
        // type is the name of the last nested class seen, so fields before any class are ignored.
        String type = null;
        Pattern cls = Pattern.compile("static final class (\\w+)");
        Pattern field = Pattern.compile("static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");
        for (String line : Files.readAllLines(file)) {
            Matcher c = cls.matcher(line);
            if (c.find()) { type = c.group(1); continue; }
            Matcher f = field.matcher(line);
            // Styleable fields hold attribute indexes and arrays, not resource ids, so they are
            // not read.
            if (type != null && !type.equals("styleable") && f.find()) {
                String v = f.group(2);
                // Hex values are parsed as unsigned, so values of 0x80000000 and above do not
                // overflow.
                ids.put(type + "/" + f.group(1), v.startsWith("0x") ? Integer.parseUnsignedInt(v.substring(2), 16) : Integer.parseInt(v));
            }
        }
    }

    /** The resources a res/ folder defines, as "type/RName" -> name; the @+id names of its xml files. */
    static void collect(Path res, Map<String, String> defined, Set<String> ids) throws Exception {
        // A missing folder contributes nothing.
        if (!Files.isDirectory(res)) return;
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString();
            // The qualifier is dropped: "drawable-hdpi" becomes "drawable", and "values-v21"
            // becomes "values".
            String type = dir.contains("-") ? dir.substring(0, dir.indexOf('-')) : dir;
            String file = f.getFileName().toString();
            // Every xml file, values files included, is scanned for @+id names.
            if (file.endsWith(".xml")) {
                Matcher m = AT_PLUS_ID.matcher(Files.readString(f));
                while (m.find()) ids.add(m.group(1));
            }
            if (!type.equals("values")) {
                // The name ends at the first dot, so "bg.9.png" gives "bg".
                String name = file.contains(".") ? file.substring(0, file.indexOf('.')) : file;
                // Files sharing a name across qualifier folders are recorded only once.
                defined.putIfAbsent(type + "/" + name, name);
                continue;
            }
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f.toFile()).getDocumentElement();
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) continue;
                Element el = (Element) n;
                String tag = el.getTagName(), name = el.getAttribute("name");
                // Elements without a name, and public and eat-comment elements, define no
                // resource.
                if (name.isEmpty() || tag.equals("public") || tag.equals("eat-comment")) continue;
                // An item takes its type attribute, "string-array" maps to "array", and other tags
                // such as "string" or "dimen" name their own type.
                String t = tag.equals("item") ? el.getAttribute("type")
                        : tag.endsWith("-array") ? "array" : tag.equals("declare-styleable") ? "styleable" : tag;
                // A declare-styleable records only the attrs it names outside the android:
                // namespace, not a styleable entry.
                if (t.equals("styleable")) {
                    NodeList attrs = el.getElementsByTagName("attr");
                    for (int i = 0; i < attrs.getLength(); i++) {
                        String a = ((Element) attrs.item(i)).getAttribute("name");
                        if (!a.startsWith("android:")) defined.putIfAbsent("attr/" + a, a);
                    }
                    continue;
                }
                // An item with no type attribute is skipped. For example, style "Theme.App" is
                // keyed "style/Theme_App" with name "Theme.App".
                if (!t.isEmpty() && !name.startsWith("android:")) defined.putIfAbsent(t + "/" + name.replace('.', '_'), name);
            }
        }
    }

    /** src/main/java, less the files and folders named in left-out.txt, into target/app-src. */
    static void copySources() throws IOException {
        // Lines are trimmed, blank lines and lines starting with # are skipped, and only the first
        // word of each line counts, so text after a path is ignored.
        List<String> leftOut = Files.readAllLines(Paths.get("left-out.txt")).stream().map(String::trim)
                .filter(l -> !l.isEmpty() && !l.startsWith("#")).map(l -> l.split("\\s+")[0]).collect(Collectors.toList());
        Path src = Paths.get("src/main/java"), out = TARGET.resolve("app-src");
        deleteTree(out);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Backslashes are turned into slashes so entries match on Windows paths.
                String rel = src.relativize(f).toString().replace('\\', '/');
                // An entry matches one file exactly, or, when it ends in "/", every file beneath
                // that folder.
                if (leftOut.stream().anyMatch(l -> rel.equals(l) || (l.endsWith("/") && rel.startsWith(l)))) continue;
                Path to = out.resolve(rel);
                Files.createDirectories(to.getParent());
                Files.copy(f, to);
            }
        }
    }

    static String packageOf(String rFile) {
        // For example, "src/main/java/com/green/tino_dimens/R.java" gives "com.green.tino_dimens".
        return rFile.substring("src/main/java/".length(), rFile.lastIndexOf('/')).replace('/', '.');
    }

    static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            // walk lists a folder before its contents, so each folder exists before its files are
            // copied.
            for (Path f : s.collect(Collectors.toList())) {
                Path t = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(t); else Files.copy(f, t);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parents, so each folder is empty when it is
            // deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
