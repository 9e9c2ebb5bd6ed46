/*
 * Prepares Android resources and library classes so the app can be compiled and tested on a plain
 * JVM. main reads "--name value" argument pairs into the static opts map, which every later step
 * reads, so opts must be filled before any helper runs. It unpacks each AAR's class jars first. It
 * then compares a SHA-256 digest of the inputs with a stamp, and when nothing changed it skips the
 * aapt work. Otherwise it extracts and rewrites the library res, builds the extra framework
 * package, runs aapt, writes the library R classes and copies only the sources that changed into
 * gen.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * The build's resource step (run by exec-maven-plugin before compiling).
 * 1. Unpacks the classes of every AAR onto the main or test class folder.
 * 2. Unpacks the AARs' res and rewrites the five constructs that Debian's aapt v1 rejects.
 * 3. Builds a small "android" package with the framework names newer than API 29.
 * 4. Runs aapt on the app's res with the libraries' res (and src/main/assets): R.java (final ids)
 *    and the resource APK.
 * 5. Writes each library package's R from its R.txt with the final ids, and Robolectric's
 *    test_config.properties.
 */
public class AndroidResources {

    /**
     * Keys are option names with their first two characters cut off; values are the argument that
     * follows each name.
     */
    static final Map<String, String> opts = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // Arguments are taken in pairs; a last argument without a partner is ignored because i + 1
        // must stay in range.
        for (int i = 0; i + 1 < args.length; i += 2) {
            // For example "--apk out/app.apk" stores key apk with value out/app.apk.
            opts.put(args[i].substring(2), args[i + 1]);
        }
        Path work = Paths.get(opts.get("work"));
        Files.createDirectories(work);
        // A missing AAR folder gives an empty list rather than an error (see list).
        List<Path> aars = list(Paths.get(opts.get("aars")), ".aar");
        List<Path> testAars = list(Paths.get(opts.get("test-aars")), ".aar");

        // Class unpacking runs before the stamp check, so it happens on every run; unpackClasses
        // keeps its own stamp and skips itself when nothing changed.
        unpackClasses(aars, Paths.get(opts.get("classes")));
        unpackClasses(testAars, Paths.get(opts.get("test-classes")));

        // The digest hashes the tool, the manifest, res and assets by path and content, but the
        // AARs by file name only.
        String digest = digest(aars);
        Path stamp = work.resolve("resources.stamp");
        Path apk = Paths.get(opts.get("apk"));
        Path gen = Paths.get(opts.get("gen"));
        // Skipping needs all three: a matching digest, an existing APK and the app's R.java in
        // gen; if either output is missing, everything is rebuilt.
        if (Files.exists(stamp) && Files.readString(stamp).equals(digest) && Files.exists(apk)
                && Files.exists(gen.resolve(opts.get("package").replace('.', '/') + "/R.java"))) {
            System.out.println("[resources] resources up to date");
            // Written on this path too, so the properties file exists even when nothing else is
            // rebuilt.
            writeTestConfig();
            return;
        }
        Path libs = work.resolve("libs");
        // The rewrites edit the extracted files in place, so each rebuild starts from fresh
        // copies, and res from AARs no longer present does not linger.
        deleteTree(libs);
        // A TreeMap keeps the libraries in name order, so aapt gets the same -S order on every
        // run.
        Map<String, Path> libRes = new TreeMap<>();
        Map<Path, String> libPackages = new LinkedHashMap<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = libs.resolve(name);
            unzip(aar, dir, e -> e.startsWith("res/") || e.equals("R.txt") || e.equals("AndroidManifest.xml"));
            if (Files.isDirectory(dir.resolve("res"))) {
                libRes.put(name, dir.resolve("res"));
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            // A library gets an R class only when its manifest has a package attribute and it
            // ships an R.txt.
            if (Files.exists(manifest) && Files.exists(dir.resolve("R.txt"))) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) {
                    libPackages.put(dir.resolve("R.txt"), m.group(1));
                }
            }
        }
        // Runs once over all libraries together, because a macro defined in one library may be
        // used in another.
        rewriteLibraryRes(new ArrayList<>(libRes.values()));
        Path extras = buildFrameworkExtras(work.resolve("framework-extras"));

        Path tmpGen = work.resolve("gen");
        // gen starts empty each run, so copyChanged can delete outputs that aapt no longer writes.
        deleteTree(tmpGen);
        Files.createDirectories(tmpGen);
        List<String> cmd = new ArrayList<>(List.of(opts.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "-M", opts.get("manifest"), "-I", opts.get("framework"), "-I", extras.toString(),
                "-S", opts.get("res")));
        Path assets = assetsDir();
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // The library res folders come after the app's own -S folder, in name order.
        for (Path res : libRes.values()) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        // --output-text-symbols writes R.txt into work, which writeLibraryRs reads next.
        cmd.addAll(List.of("-J", tmpGen.toString(), "--output-text-symbols", work.toString(), "-F", apk.toString()));
        // Written before aapt runs, so the exact command is on disk even when the run fails.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        // Deleting the APK first means a failed run leaves none, so the next run's stamp check
        // cannot skip.
        Files.deleteIfExists(apk);
        run(cmd);

        // Library R files are written into the same temporary gen as the app's R, so copyChanged
        // handles both.
        writeLibraryRs(work.resolve("R.txt"), libPackages, tmpGen);
        if (copyChanged(tmpGen, gen)) {
            // R's ids are constants inlined into the tests' classes: have them compiled again.
            deleteTree(Paths.get(opts.get("test-classes")).resolve(opts.get("package").replace('.', '/')));
        }
        writeTestConfig();
        // The stamp is written last, after every step has succeeded.
        Files.writeString(stamp, digest);
    }

    // ---- class folders ----

    static void unpackClasses(List<Path> aars, Path classes) throws IOException {
        // The mark holds the AAR file names joined by newlines; the same names in the same order
        // skip the unpacking, and only names are compared.
        Path mark = classes.resolve("META-INF/aar-classes.stamp");
        String names = aars.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
        if (Files.exists(mark) && Files.readString(mark).equals(names)) {
            return;
        }
        for (Path aar : aars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    String n = e.getName();
                    // Takes classes.jar and every jar under libs/ inside the AAR.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        // The inner jar is read as a stream straight from its zip entry, without
                        // extracting it to disk first.
                        try (ZipInputStream in = new ZipInputStream(zip.getInputStream(e))) {
                            ZipEntry inner;
                            while ((inner = in.getNextEntry()) != null) {
                                if (inner.isDirectory() || inner.getName().equals("META-INF/MANIFEST.MF")) {
                                    continue;
                                }
                                Path out = classes.resolve(inner.getName());
                                Files.createDirectories(out.getParent());
                                // When two jars hold the same path, the one copied later
                                // overwrites it, which follows the sorted AAR order.
                                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                }
            }
        }
        // The mark is written only after every jar has been copied.
        Files.createDirectories(mark.getParent());
        Files.writeString(mark, names);
    }

    // ---- library res rewrites (T1-T5) ----

    static void rewriteLibraryRes(List<Path> resDirs) throws IOException {
        // Macros are shared across all libraries; a name defined twice keeps the value from the
        // file walked last.
        Map<String, String> macros = new HashMap<>();
        // Matches only macros whose body has no nested tags; the trailing whitespace is part of
        // the match, so removing a macro leaves no blank line.
        Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>\\s*");
        List<Path> all = new ArrayList<>();
        for (Path res : resDirs) {
            try (Stream<Path> s = Files.walk(res)) {
                s.filter(p -> p.toString().endsWith(".xml")).forEach(all::add);
            }
        }
        // A first pass collects every macro, so the second pass can inline references whatever the
        // file order.
        for (Path p : all) {
            if (isValues(p)) {
                Matcher m = macro.matcher(Files.readString(p));
                while (m.find()) {
                    macros.put(m.group(1), m.group(2).trim());
                }
            }
        }
        Pattern macroRef = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (Path p : all) {
            String text = Files.readString(p);
            String out = text;
            if (isValues(p)) {
                out = macro.matcher(out).replaceAll("");
                // An id element, either self-closing or empty, becomes an equivalent item of type
                // id.
                out = out.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                out = out.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // A redeclared android: attribute keeps only its name, whatever other attributes
                // it carries.
                out = out.replaceAll("<attr\\s+[^>]*?name=\"(android:[^\"]+)\"[^>]*?/>", "<attr name=\"$1\"/>");
                // Same for android: attributes with a body, such as enum or flag children; DOTALL
                // lets the body span several lines.
                out = Pattern.compile("<attr\\s+[^>]*?name=\"(android:[^\"]+)\"[^>]*?[^/]>(.*?)</attr>", Pattern.DOTALL)
                        .matcher(out).replaceAll("<attr name=\"$1\"/>");
                // Dimens whose value is a bare number or percentage, e.g. 50% or 10%p, become
                // typed items holding the same value.
                out = out.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>",
                        "<item name=\"$1\" type=\"dimen\">$2</item>");
            } else {
                // In files outside values, plain @id/ references become @+id/, so aapt creates the
                // id when no values file declares it.
                out = out.replace("\"@id/", "\"@+id/");
            }
            // Repeats so a macro that expands to another macro resolves: if a is @macro/b and b is
            // 4dp, pass one gives @macro/b and pass two gives 4dp. Unknown names stay as written,
            // and the 10-pass limit ends cycles.
            for (int depth = 0; depth < 10 && out.contains("@macro/"); depth++) {
                Matcher m = macroRef.matcher(out);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String v = macros.get(m.group(1));
                    // quoteReplacement keeps any $ or backslash in a macro value literal.
                    m.appendReplacement(sb, Matcher.quoteReplacement(v != null ? v : m.group()));
                }
                m.appendTail(sb);
                out = sb.toString();
            }
            // Only files whose text changed are written back.
            if (!out.equals(text)) {
                Files.writeString(p, out);
            }
        }
    }

    static boolean isValues(Path p) {
        // Checks the parent folder name, so values-v21 and values-night count as values folders
        // too.
        return p.getParent().getFileName().toString().startsWith("values");
    }

    // ---- framework names newer than API 29 (E) ----

    static Path buildFrameworkExtras(Path dir) throws Exception {
        Path apk = dir.resolve("framework-extras.apk");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        String dump = runOut(List.of(opts.get("aapt"), "dump", "resources", opts.get("framework")));
        Set<String> known = new HashSet<>();
        Map<String, Integer> typeIds = new HashMap<>();
        // Reads each framework spec line with that flags value: the two hex digits after 0x01 are
        // the type id, and the type and entry names are captured, e.g. 0x01010000 android:attr/x
        // gives type id 1 and attr/x.
        Matcher m = Pattern.compile("spec resource 0x01([0-9a-f]{2})[0-9a-f]{4} android:([a-z]+)/(\\S+): flags=0x40000000")
                .matcher(dump);
        while (m.find()) {
            known.add(m.group(2) + "/" + m.group(3));
            // The first id seen for a type name fixes that type's id.
            typeIds.putIfAbsent(m.group(2), Integer.parseInt(m.group(1), 16));
        }
        StringBuilder values = new StringBuilder("<resources>\n");
        StringBuilder pub = new StringBuilder("<resources>\n");
        // A null parent loader makes android.R come only from the android-all jar, not from this
        // tool's own classpath.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{Paths.get(opts.get("android-all")).toUri().toURL()}, null)) {
            for (String type : List.of("attr", "color", "dimen", "integer", "bool", "string", "drawable", "id")) {
                Integer typeId = typeIds.get(type);
                // Types without an id in the dump are skipped, since their new entries could not
                // be numbered.
                if (typeId == null) {
                    continue;
                }
                Class<?> c = Class.forName("android.R$" + type, false, loader);
                for (java.lang.reflect.Field f : c.getFields()) {
                    // Skips non-int fields, such as styleable arrays, and names the framework
                    // already has.
                    if (f.getType() != int.class || known.contains(type + "/" + f.getName())) {
                        continue;
                    }
                    int id = f.getInt(null);
                    // Keeps only ids in package 0x01 whose type byte matches the framework's id
                    // for that type, so the pinned ids fit the framework's type layout.
                    if ((id >>> 24) != 1 || ((id >> 16) & 0xff) != typeId) {
                        continue;
                    }
                    String n = f.getName();
                    // The values are placeholders; only each name and its pinned id matter to the
                    // app's compile.
                    switch (type) {
                        case "attr": values.append("<attr name=\"").append(n).append("\"/>\n"); break;
                        case "color": values.append("<color name=\"").append(n).append("\">#00000000</color>\n"); break;
                        case "dimen": values.append("<dimen name=\"").append(n).append("\">0dp</dimen>\n"); break;
                        case "integer": values.append("<integer name=\"").append(n).append("\">0</integer>\n"); break;
                        case "bool": values.append("<bool name=\"").append(n).append("\">false</bool>\n"); break;
                        case "string": values.append("<string name=\"").append(n).append("\">x</string>\n"); break;
                        case "drawable": values.append("<drawable name=\"").append(n).append("\">#00000000</drawable>\n"); break;
                        default: values.append("<item type=\"id\" name=\"").append(n).append("\"/>\n"); break;
                    }
                    // public.xml pins each name to its id from android-all, so the app's
                    // references use the same number the runtime uses.
                    pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, n, id));
                }
            }
        }
        Files.writeString(dir.resolve("res/values/extras.xml"), values + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // -x builds the package with non-application ids, matching the 0x01 ids pinned in
        // public.xml.
        run(List.of(opts.get("aapt"), "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    // ---- library R classes from their R.txt with the final ids ----

    static void writeLibraryRs(Path appSymbols, Map<Path, String> libPackages, Path gen) throws IOException {
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(appSymbols)) {
            // A limit of 4 keeps a styleable array's value, written as braces with several ids, in
            // one piece; the first three parts are kind, type and name.
            String[] p = line.split(" ", 4);
            if (p.length == 4) {
                ids.put(p[0] + " " + p[1] + " " + p[2], p[3]);
            }
        }
        Map<String, Set<String>> byPackage = new TreeMap<>();
        for (Map.Entry<Path, String> e : libPackages.entrySet()) {
            // The app's own package is skipped, since aapt already wrote its R.
            if (e.getValue().equals(opts.get("package"))) {
                continue;
            }
            // Libraries that share a package merge their lines; the LinkedHashSet drops identical
            // lines and keeps first-seen order.
            Set<String> lines = byPackage.computeIfAbsent(e.getValue(), k -> new java.util.LinkedHashSet<>());
            lines.addAll(Files.readAllLines(e.getKey()));
        }
        for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            Set<String> seen = new HashSet<>();
            for (String line : e.getValue()) {
                String[] p = line.split(" ", 4);
                if (p.length < 3) {
                    continue;
                }
                String key = p[0] + " " + p[1] + " " + p[2];
                String value = ids.get(key);
                // Entries missing from the app's symbols are dropped; seen stops a second field
                // with the same key when R.txt files disagree on a value.
                if (value == null || !seen.add(key)) {
                    continue;
                }
                // Fields are grouped by resource type, and the TreeMap sorts the nested classes by
                // name.
                types.computeIfAbsent(p[1], k -> new StringBuilder())
                        .append("    public static final ").append(p[0]).append(' ').append(p[2]).append(" = ")
                        .append(value).append(";\n");
            }
            if (types.isEmpty()) {
                continue;
            }
            // Every field takes its value from the app's R.txt, so library code and app code see
            // the same ids.
            StringBuilder src = new StringBuilder("/* Written by tools/AndroidResources.java. */\npackage ")
                    .append(e.getKey()).append(";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
                src.append("  public static final class ").append(t.getKey()).append(" {\n")
                        .append(t.getValue()).append("  }\n");
            }
            src.append("}\n");
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, src);
        }
    }

    /** Copies the files whose text changed; true when the app's R is one of them. */
    static boolean copyChanged(Path from, Path to) throws IOException {
        // fresh records every destination written or kept this run; any other file under the
        // target is deleted afterwards.
        Set<Path> fresh = new HashSet<>();
        boolean appR = false;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = to.resolve(from.relativize(p).toString());
                fresh.add(out);
                // Identical files are left untouched, so their timestamps do not change and the
                // compiler sees nothing new.
                if (Files.exists(out) && Files.mismatch(p, out) == -1) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
                // True only when the app's R.java itself was copied, not when only a library R
                // changed.
                appR |= out.endsWith(opts.get("package").replace('.', '/') + "/R.java");
            }
        }
        // Removes stale files; empty folders are left behind.
        if (Files.isDirectory(to)) {
            try (Stream<Path> s = Files.walk(to)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    if (!fresh.contains(p)) {
                        Files.delete(p);
                    }
                }
            }
        }
        return appR;
    }

    static void writeTestConfig() throws IOException {
        Path dir = Paths.get(opts.get("test-resources")).resolve("com/android/tools");
        Files.createDirectories(dir);
        // Paths are made absolute, so the properties resolve wherever the tests run from.
        String text = "android_merged_manifest=" + Paths.get(opts.get("manifest")).toAbsolutePath() + "\n"
                + "android_resource_apk=" + Paths.get(opts.get("apk")).toAbsolutePath() + "\n"
                + "android_custom_package=" + opts.get("package") + "\n";
        Files.writeString(dir.resolve("test_config.properties"), text);
    }

    // ---- helpers ----

    static String digest(List<Path> aars) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        List<Path> inputs = new ArrayList<>();
        // The tool's own source is hashed too, so editing it forces a rebuild.
        inputs.add(Paths.get(opts.get("tool")));
        inputs.add(Paths.get(opts.get("manifest")));
        try (Stream<Path> s = Files.walk(Paths.get(opts.get("res")))) {
            // Sorting makes the digest independent of the directory walk order.
            s.filter(Files::isRegularFile).sorted().forEach(inputs::add);
        }
        if (Files.isDirectory(assetsDir())) {
            try (Stream<Path> s = Files.walk(assetsDir())) {
                s.filter(Files::isRegularFile).sorted().forEach(inputs::add);
            }
        }
        for (Path p : inputs) {
            // Both the path and the content are hashed, so a renamed file changes the digest even
            // when its bytes do not.
            md.update(p.toString().getBytes(StandardCharsets.UTF_8));
            md.update(Files.readAllBytes(p));
        }
        for (Path aar : aars) {
            md.update(aar.getFileName().toString().getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest()) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** src/main/assets, beside the res folder: packed into the resource APK when it exists. */
    static Path assetsDir() {
        // For example, with res at src/main/res this gives src/main/assets.
        return Paths.get(opts.get("res")).resolveSibling("assets");
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) {
            return new ArrayList<>();
        }
        try (Stream<Path> s = Files.list(dir)) {
            // Sorted, so the AAR order is stable; that order decides overwrites in unpackClasses,
            // the -S order and the digest.
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static void unzip(Path zip, Path dir, java.util.function.Predicate<String> take) throws IOException {
        try (ZipFile z = new ZipFile(zip.toFile())) {
            for (ZipEntry e : java.util.Collections.list(z.entries())) {
                if (e.isDirectory() || !take.test(e.getName())) {
                    continue;
                }
                Path out = dir.resolve(e.getName());
                Files.createDirectories(out.getParent());
                try (InputStream in = z.getInputStream(e)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parent folders, so each folder is empty
            // when it is deleted.
            for (Path p : s.sorted(java.util.Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }

    /**
     * aapt output lines matching any of these phrases are not printed.
     */
    static final Pattern NOISE = Pattern.compile(
            "is beyond type entryCount|Package not found for resource #01|is larger than entry count|entry count inconsistent"
                    + "|has no default translation");

    static void run(List<String> cmd) throws Exception {
        // stderr is merged into stdout and read in full before waitFor, so a full output pipe
        // cannot block the process.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        for (String line : out.split("\n")) {
            if (!line.isBlank() && !NOISE.matcher(line).find()) {
                System.out.println("[aapt] " + line);
            }
        }
        // Throws only after the output has been printed, so aapt's own messages show up before the
        // error.
        if (rc != 0) {
            throw new IllegalStateException("aapt failed (" + rc + "): " + String.join(" ", cmd));
        }
    }

    static String runOut(List<String> cmd) throws Exception {
        // stderr is discarded and stdout is drained before waitFor, so neither pipe can fill up
        // and stall the dump.
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        p.getInputStream().transferTo(buf);
        p.waitFor();
        return buf.toString(StandardCharsets.UTF_8);
    }
}
