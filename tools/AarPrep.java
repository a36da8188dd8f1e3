/*
 * Turns the AARs under target/aars into what a plain Maven and Robolectric run needs, in a fixed
 * order. The first pass over both scopes unpacks jars, copies res/ trees with bare id tags
 * rewritten, and collects each AAR's manifest package and R.txt lines. aapt then packages all
 * resource folders, and a second aapt call dumps the ids it assigned. Those ids feed rClass, which
 * rewrites every R.txt value, so R sources are written only after both aapt runs succeed. The
 * properties file comes last and names paths the earlier steps produced.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step for the Maven build: Maven puts no AAR on a classpath and AARs carry no R classes.
 * For every AAR copied under target/aars it unpacks classes.jar and libs/*.jar into the classes
 * folder (target/aars/main) or the test classes folder (target/aars/test), packages the app's
 * manifest and resources with every AAR's res/ into target/resources.ap_ with aapt, writes each
 * AAR package's R class from its R.txt with the ids aapt gave, and writes the test_config.properties
 * through which Robolectric finds the manifest and the resources.
 *
 * Usage: java tools/AarPrep.java PROJECT_DIR FRAMEWORK_RES_APK
 */
public class AarPrep {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    private static final Pattern BARE_ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
    /**
     * Matches aapt dump lines such as "  spec resource 0x7f010000 pkg:attr/tint: ...", capturing
     * the hex id, the type and the entry name.
     */
    private static final Pattern DUMPED = Pattern.compile(
            "^\\s+spec resource (0x[0-9a-f]+) [^:]+:([^/]+)/(\\S+):");

    public static void main(String[] args) throws Exception {
        Path project = Path.of(args[0]).toAbsolutePath();
        Path frameworkRes = Path.of(args[1]);
        Path target = project.resolve("target");
        Path resRoot = target.resolve("aar-res");
        Map<String, List<String>> rTxtByPackage = new TreeMap<>();
        List<String> resDirs = new ArrayList<>();
        resDirs.add(project.resolve("src/main/res").toString());

        for (String scope : new String[] {"main", "test"}) {
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            Files.createDirectories(classes);
            for (Path aar : list(target.resolve("aars").resolve(scope))) {
                // An AAR whose file name also sits under aars/main is skipped in the test scope,
                // so its classes, resources and R.txt are not taken twice.
                if (scope.equals("test") && Files.exists(target.resolve("aars/main").resolve(aar.getFileName()))) {
                    continue;
                }
                String name = aar.getFileName().toString().replace(".aar", "");
                Path res = resRoot.resolve(name).resolve("res");
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    String pkg = null;
                    List<String> rTxt = List.of();
                    for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                        String path = entry.getName();
                        if (entry.isDirectory()) {
                            continue;
                        }
                        if (path.equals("classes.jar") || (path.startsWith("libs/") && path.endsWith(".jar"))) {
                            // Jars are unpacked in zip entry order into the scope's classes
                            // folder, where a later file overwrites an earlier one of the same
                            // name.
                            unjar(zip.getInputStream(entry).readAllBytes(), classes);
                        } else if (path.startsWith("res/")) {
                            byte[] bytes = zip.getInputStream(entry).readAllBytes();
                            if (path.startsWith("res/values")) {
                                String xml = new String(bytes, StandardCharsets.UTF_8);
                                // For example <id name="x"/> becomes <item type="id" name="x"/>,
                                // and the rest of the values file is left as it is.
                                bytes = BARE_ID.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>")
                                        .getBytes(StandardCharsets.UTF_8);
                            }
                            // The entry path starts with res/, so it lands under
                            // target/aar-res/<name>/res.
                            write(res.getParent().resolve(path), bytes);
                        } else if (path.equals("AndroidManifest.xml")) {
                            Matcher m = PACKAGE.matcher(new String(zip.getInputStream(entry).readAllBytes(),
                                    StandardCharsets.UTF_8));
                            // Without a package attribute pkg stays null and the AAR's R.txt is
                            // not used.
                            pkg = m.find() ? m.group(1) : null;
                        } else if (path.equals("R.txt")) {
                            rTxt = new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8)
                                    .lines().filter(l -> !l.isBlank()).toList();
                        }
                    }
                    if (Files.isDirectory(res)) {
                        resDirs.add(res.toString());
                    }
                    if (pkg != null && !rTxt.isEmpty()) {
                        // AARs sharing a package merge their R.txt lines, giving one R class per
                        // package.
                        rTxtByPackage.computeIfAbsent(pkg, k -> new ArrayList<>()).addAll(rTxt);
                    }
                }
            }
        }

        Path apk = target.resolve("resources.ap_");
        // With several -S folders aapt prefers the leftmost match, so the app's own res, added
        // first, wins. --auto-add-overlay lets resources that exist only in later folders be
        // added.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes.toString(), "-F", apk.toString()));
        for (String dir : resDirs) {
            aapt.add("-S");
            aapt.add(dir);
        }
        run(aapt);

        Map<String, Integer> ids = new TreeMap<>();
        // The dump reads the apk just written, so it must follow the packaging step.
        for (String line : run(List.of("aapt", "dump", "resources", apk.toString())).split("\n")) {
            Matcher m = DUMPED.matcher(line);
            if (m.find()) {
                // Keys are type/name with dots turned to underscores to match R.txt names, so a
                // style Theme.App is stored as style/Theme_App. Integer.decode reads the 0x
                // prefix.
                ids.put(m.group(2) + "/" + m.group(3).replace('.', '_'), Integer.decode(m.group(1)));
            }
        }

        Path rSources = target.resolve("generated-sources/aar-r");
        for (Map.Entry<String, List<String>> e : rTxtByPackage.entrySet()) {
            Path kept = project.resolve("src/main/java").resolve(e.getKey().replace('.', '/')).resolve("R.java");
            // A package whose R.java already exists under src/main/java is left to that file.
            if (!Files.exists(kept)) {
                write(rSources.resolve(e.getKey().replace('.', '/')).resolve("R.java"),
                        rClass(e.getKey(), e.getValue(), ids).getBytes(StandardCharsets.UTF_8));
            }
        }

        String config = "android_merged_manifest=" + project.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=com.example.pdfreaderpro\n";
        write(target.resolve("test-classes/com/android/tools/test_config.properties"),
                config.getBytes(StandardCharsets.UTF_8));
    }

    /** One R class from the lines of an R.txt, each id replaced by the one in the apk. */
    private static String rClass(String pkg, List<String> rTxt, Map<String, Integer> ids) {
        // Each R.txt line has the form kind type name value. The split limit of 4 keeps an array
        // value, which contains spaces, whole in parts[3].
        Map<String, Map<String, String>> types = new TreeMap<>();
        Map<String, Integer> fallback = new TreeMap<>();
        for (String line : rTxt) {
            String[] parts = line.split(" ", 4);
            String type = parts[1];
            String name = parts[2];
            String value = parts[3];
            if (parts[0].equals("int[]")) {
                List<String> items = new ArrayList<>();
                String[] values = value.replaceAll("[{}\\s]", "").split(",");
                // An empty array "{ }" strips to an empty string, split gives one empty item and
                // the loop stops at once, leaving "{  }".
                for (int i = 0; i < values.length && !values[i].isEmpty(); i++) {
                    items.add(String.valueOf(attrAt(rTxt, name, i, values[i], ids)));
                }
                value = "{ " + String.join(", ", items) + " }";
            } else if (!type.equals("styleable")) {
                value = String.valueOf(idOf(type + "/" + name, ids, fallback));
            }
            // Fields are sorted by name within each type, and a name repeated in merged R.txt
            // lines keeps the last line.
            types.computeIfAbsent(type, k -> new TreeMap<>())
                    .put(name, (parts[0].equals("int[]") ? "int[] " : "int ") + name + " = " + value);
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, fields) -> {
            out.append("    public static final class ").append(type).append(" {\n");
            fields.values().forEach(f -> out.append("        public static ").append(f).append(";\n"));
            out.append("    }\n");
        });
        return out.append("}\n").toString();
    }

    /** The attribute at index i of a styleable, named by the styleable's index field. */
    private static int attrAt(List<String> rTxt, String styleable, int index, String original,
            Map<String, Integer> ids) {
        // For styleable MyView and index 0 this finds a line like "int styleable MyView_tint 0"
        // and returns the apk's id of attr/tint. Attributes named android_ and names the apk lacks
        // keep the R.txt value.
        for (String line : rTxt) {
            String[] parts = line.split(" ", 4);
            if (parts[1].equals("styleable") && parts[0].equals("int") && parts[2].startsWith(styleable + "_")
                    && parts[3].trim().equals(String.valueOf(index))) {
                String attr = parts[2].substring(styleable.length() + 1);
                if (attr.startsWith("android_")) {
                    return Integer.decode(original);
                }
                if (ids.containsKey("attr/" + attr)) {
                    return ids.get("attr/" + attr);
                }
            }
        }
        return Integer.decode(original);
    }

    /** The apk's id, or for a name the apk lacks a non-zero id of its own. */
    private static int idOf(String key, Map<String, Integer> ids, Map<String, Integer> fallback) {
        Integer id = ids.get(key);
        // The size is read before the new key is added: the first missing name gets 0x7e000001,
        // the next 0x7e000002, and a repeated name gets its earlier value.
        return id != null ? id : fallback.computeIfAbsent(key, k -> 0x7e000000 + fallback.size() + 1);
    }

    private static void unjar(byte[] jar, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                // Directories, the jar manifest, module-info.class and signature files are left
                // out of the merged folder.
                if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")
                        || name.matches("META-INF/.*\\.(SF|RSA|DSA)")) {
                    continue;
                }
                write(into.resolve(name), in.readAllBytes());
            }
        }
    }

    private static List<Path> list(Path dir) throws IOException {
        // A scope folder that is absent gives no AARs. Sorting keeps the processing order stable
        // across runs.
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
    }

    private static void write(Path path, byte[] bytes) throws IOException {
        Files.createDirectories(path.getParent());
        Files.write(path, bytes);
    }

    private static String run(List<String> command) throws IOException, InterruptedException {
        // Error output is merged into the output, which is read to its end before waitFor, so the
        // process cannot stall on a full pipe. A nonzero exit throws with the first two words,
        // such as "aapt package failed", followed by the output.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output;
        try (InputStream in = process.getInputStream()) {
            output = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (process.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", command.subList(0, 2)) + " failed:\n" + output);
        }
        return output;
    }
}
