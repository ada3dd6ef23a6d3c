/*
 * Runs as a plain program before compilation. main unpacks every AAR, then calls aapt twice over
 * the same res dirs. read turns the first run's app R.java and the checked-in R.java into
 * type/name maps. Their overlap becomes a public.xml, which the second run takes as an extra res
 * dir. The unpacking must come first, because it builds the res dir and package lists that both
 * aapt runs need.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources (see pom.xml).
 * 1. Unpacks the AARs that the dependency plugin copied: classes.jar into target/classes (test AARs
 *    into target/test-classes), res/ into target/aar-res, fixing aapt2-only id syntax for aapt v1.
 * 2. Compiles src/main/res with the AARs' res through Debian's aapt into target/app.ap_, which
 *    Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
 * 3. Pins every resource of the app's own R.java to its value with a generated public.xml, and
 *    keeps the libraries' generated R classes while dropping the app's generated one.
 */
public class PrepareResources {
    /**
     * This is a relative path, so it and the src/main paths below resolve against the working
     * directory, which must be the project root.
     */
    static final Path TARGET = Paths.get("target");
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Group 2 captures a class header's type, e.g. string. Groups 3 and 4 capture an int's name
     * and value, e.g. app_name and 0x7f0b0001. Arrays declared as int[] do not match, because a
     * bracket follows int.
     */
    static final Pattern ENTRY = Pattern.compile("public static final (class (\\w+)|int (\\w+)\\s*=\\s*(\\w+);)");

    public static void main(String[] args) throws Exception {
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (Path aar : list(TARGET.resolve("aars"))) {
            String name = aar.getFileName().toString().replace(".aar", "");
            Path res = TARGET.resolve("aar-res").resolve(name);
            String pkg = unpack(aar, TARGET.resolve("classes"), res);
            // Only AARs that shipped res/ files get an -S dir and, through unpack's return, an
            // --extra-packages entry.
            if (Files.isDirectory(res)) resDirs.add(res.toString());
            if (pkg != null) packages.add(pkg);
        }
        // Test AARs pass no res dir, so only their classes reach test-classes and they add nothing
        // to the aapt runs.
        for (Path aar : list(TARGET.resolve("test-aars"))) {
            unpack(aar, TARGET.resolve("test-classes"), null);
        }

        Path first = TARGET.resolve("aapt-first");
        aapt(first, null, resDirs, packages);
        Map<String, String> shipped = read(first.resolve("com/example/myapplication/R.java"));
        Map<String, String> given = read(Paths.get("src/main/java/com/example/myapplication/R.java"));

        // Names with dots (styles) stand in R.java with underscores.
        Map<String, String> names = new LinkedHashMap<>();
        // Maps each underscore form back to the name attribute as written, e.g. Theme_App to
        // Theme.App. A later file's matching key overwrites an earlier one.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/res"))) {
            for (Path f : files.filter(f -> f.toString().endsWith(".xml")).toList()) {
                Matcher m = Pattern.compile("name=\"([\\w.]+)\"").matcher(Files.readString(f));
                while (m.find()) names.put(m.group(1).replace('.', '_'), m.group(1));
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, String> e : given.entrySet()) {
            String[] typeName = e.getKey().split("/");
            String type = typeName[0];
            // aapt v1 insists on attr at type 0x01, where R.java has anim: neither is pinned.
            if (type.equals("attr") || type.equals("anim") || type.equals("styleable")) continue;
            // Entries the first run did not produce are skipped, so public.xml declares only
            // resources that aapt can find.
            if (!shipped.containsKey(e.getKey())) continue;
            // Ids also get an item declaration, so each pinned id is defined in the public.xml dir
            // itself.
            if (type.equals("id")) xml.append("  <item type=\"id\" name=\"").append(typeName[1]).append("\"/>\n");
            // Integer.decode accepts decimal or 0x text, so 2131099649 and 0x7f060001 both print
            // as 0x7f060001.
            xml.append("  <public type=\"").append(type).append("\" name=\"").append(names.getOrDefault(typeName[1], typeName[1]))
                    .append("\" id=\"0x").append(Integer.toHexString(Integer.decode(e.getValue()))).append("\"/>\n");
        }
        xml.append("</resources>\n");
        Path publicRes = TARGET.resolve("aapt-public");
        Files.createDirectories(publicRes.resolve("values"));
        Files.writeString(publicRes.resolve("values/public.xml"), xml);

        Path out = TARGET.resolve("generated-sources/aapt");
        // The second run has public.xml first among the -S dirs. It writes the pinned R classes
        // and rewrites app.ap_.
        aapt(out, publicRes.toString(), resDirs, packages);
        // The app's compiled R is its own src/main/java/.../R.java.
        Files.delete(out.resolve("com/example/myapplication/R.java"));
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) {
            // Sorting keeps the res dirs, the package list and the class overwrites in the same
            // order on every build.
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
    }

    /** Unpacks an AAR and returns its manifest's package when it has resources. */
    static String unpack(Path aar, Path classes, Path res) throws IOException {
        String pkg = null;
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                if (e.getName().equals("classes.jar")) {
                    unjar(zip.readAllBytes(), classes);
                } else if (res != null && e.getName().startsWith("res/")) {
                    // Drops the four-character res/ prefix, so res/values/values.xml goes to
                    // values/values.xml under this AAR's dir.
                    Path to = res.resolve(e.getName().substring(4));
                    Files.createDirectories(to.getParent());
                    byte[] bytes = zip.readAllBytes();
                    if (e.getName().endsWith(".xml") && e.getName().contains("/values")) {
                        bytes = new String(bytes, StandardCharsets.UTF_8)
                                .replaceAll("<id name=", "<item type=\"id\" name=")
                                .getBytes(StandardCharsets.UTF_8);
                    }
                    Files.write(to, bytes);
                } else if (e.getName().equals("AndroidManifest.xml")) {
                    // Takes the first package attribute from the raw text, so this works only on a
                    // manifest stored as plain XML.
                    Matcher m = Pattern.compile("package=\"([\\w.]+)\"")
                            .matcher(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
                    if (m.find()) pkg = m.group(1);
                }
            }
        }
        // A package is returned only when a res dir exists, so libraries without resources get no
        // R class.
        return res != null && Files.isDirectory(res) ? pkg : null;
    }

    static void unjar(byte[] jar, Path classes) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
                Path to = classes.resolve(e.getName());
                Files.createDirectories(to.getParent());
                Files.write(to, zip.readAllBytes());
            }
        }
    }

    static void aapt(Path rOut, String publicRes, List<String> resDirs, List<String> packages)
            throws IOException, InterruptedException {
        Files.createDirectories(rOut);
        // -m puts R.java in package dirs under -J, and -f overwrites app.ap_. --auto-add-overlay
        // lets the later -S dirs add resources the earlier ones lack. --extra-packages writes the
        // same ids into an R class for each library package.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-J", rOut.toString(),
                "-F", TARGET.resolve("app.ap_").toString(), "--extra-packages", String.join(":", packages)));
        if (publicRes != null) cmd.addAll(List.of("-S", publicRes));
        cmd.addAll(List.of("-S", "src/main/res"));
        for (String dir : resDirs) cmd.addAll(List.of("-S", dir));
        // inheritIO sends aapt's output to the build console. A non-zero exit fails the step and
        // reports the full command line.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
    }

    /** Reads an R.java into "type/name" to value. */
    static Map<String, String> read(Path rJava) throws IOException {
        Map<String, String> entries = new LinkedHashMap<>();
        Matcher m = ENTRY.matcher(Files.readString(rJava));
        // Holds the last class header seen, so each int is filed under its enclosing type. For
        // example, int app_name inside class string becomes string/app_name.
        String type = null;
        while (m.find()) {
            if (m.group(2) != null) type = m.group(2);
            else entries.put(type + "/" + m.group(3), m.group(4));
        }
        return entries;
    }
}
