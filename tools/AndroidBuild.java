// The project's Android build step, run by exec-maven-plugin in generate-sources (java tools/AndroidBuild.java target):
// 1. copies src/main/java less the files on left-out.txt to target/sources/main (the compilers' source root);
// 2. unpacks the AARs that maven-dependency-plugin copied (target/aars/main, target/aars/test) onto the class paths;
// 3. compiles the AARs' and the app's resources with Debian's aapt2, pinning every id that a shipped R.java gives,
//    links them against framework-res, generates R for the app and each package that uses one, and checks the pins;
// 4. writes the test_config.properties that Robolectric reads.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidBuild {
    static final String APP_PACKAGE = "com.garrerix";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static Path base, target, android;

    public static void main(String[] args) throws Exception {
        base = Paths.get("").toAbsolutePath();
        target = Paths.get(args[0]).toAbsolutePath();
        android = target.resolve("android");
        Files.createDirectories(android);
        syncSources();
        List<Path> mainAars = list(target.resolve("aars/main"), ".aar");
        Set<String> mainNames = mainAars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        List<Path> testAars = list(target.resolve("aars/test"), ".aar").stream()
                .filter(p -> !mainNames.contains(p.getFileName().toString())).collect(Collectors.toList());
        unpackClasses(mainAars, target.resolve("classes"), "main");
        unpackClasses(testAars, target.resolve("test-classes"), "test");
        resources(mainAars);
        writeTestConfig();
    }

    // ---------------------------------------------------------------- sources
    static Set<String> leftOut() throws IOException {
        Set<String> out = new HashSet<>();
        Path f = base.resolve("left-out.txt");
        if (!Files.exists(f)) return out;
        for (String l : Files.readAllLines(f)) {
            l = l.replaceAll("\\s+#.*$", "").trim();  // "path  # reason": kept out for good
            if (!l.isEmpty() && !l.startsWith("#")) out.add(l);
        }
        return out;
    }

    static void syncSources() throws IOException {
        Path src = base.resolve("src/main/java"), dst = target.resolve("sources/main");
        Set<String> out = leftOut(), keep = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                String rel = src.relativize(p).toString().replace('\\', '/');
                if (out.contains(rel)) continue;
                keep.add(rel);
                Path d = dst.resolve(rel);
                if (Files.exists(d) && Files.size(d) == Files.size(p)
                        && Files.getLastModifiedTime(d).equals(Files.getLastModifiedTime(p))) continue;
                Files.createDirectories(d.getParent());
                Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        if (Files.exists(dst)) {
            try (Stream<Path> s = Files.walk(dst)) {
                for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    if (!keep.contains(dst.relativize(p).toString().replace('\\', '/'))) Files.delete(p);
                }
            }
        }
    }

    // ---------------------------------------------------------------- AAR classes
    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static String stamp(List<Path> files) throws IOException {
        StringBuilder b = new StringBuilder();
        for (Path p : files) b.append(p.getFileName()).append(' ').append(Files.size(p)).append('\n');
        return b.toString();
    }

    static void unpackClasses(List<Path> aars, Path into, String name) throws IOException {
        Path stampFile = android.resolve("unpacked-" + name + ".txt");
        String stamp = stamp(aars);
        if (Files.exists(stampFile) && Files.exists(into) && Files.readString(stampFile).equals(stamp)) return;
        Files.createDirectories(into);
        for (Path aar : aars) {
            try (ZipFile z = new ZipFile(aar.toFile())) {
                ZipEntry man = z.getEntry("AndroidManifest.xml");
                String text = man == null ? "" : new String(z.getInputStream(man).readAllBytes(), StandardCharsets.UTF_8);
                // libraries outside AndroidX that were built against the old support library get Jetifier's class mapping
                boolean jetify = !text.contains("package=\"androidx.");
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = z.getInputStream(e)) { unzipJar(in, into, jetify); }
                    }
                }
            }
        }
        Files.writeString(stampFile, stamp);
    }

    /** The support-library names the non-AndroidX AARs use, and their AndroidX names (Jetifier's mapping). */
    static final String[][] JETIFIER = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
            {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/util/ArrayMap", "androidx/collection/ArrayMap"},
            {"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
            {"android/support/v4/view/NestedScrolling", "androidx/core/view/NestedScrolling"},
            {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
            {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
            {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    /** Rewrites the support-library class names in a class file's constant pool (the rest of the file keeps its indexes). */
    static byte[] jetify(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            switch (tag) {
                case 1:
                    String t = in.readUTF();
                    if (t.contains("android/support/")) for (String[] m : JETIFIER) t = t.replace(m[0], m[1]);
                    out.writeUTF(t);
                    continue;
                case 7: case 8: case 16: case 19: case 20: size = 2; break;
                case 15: size = 3; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 4; break;
                case 5: case 6: size = 8; i++; break;
                default: throw new IOException("constant pool tag " + tag);
            }
            byte[] v = new byte[size];
            in.readFully(v);
            out.write(v);
        }
        in.transferTo(out);
        return bytes.toByteArray();
    }

    static void unzipJar(InputStream in, Path into, boolean jetify) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.startsWith("META-INF/") && (n.endsWith(".SF") || n.endsWith(".RSA") || n.endsWith(".DSA") || n.endsWith("MANIFEST.MF"))) continue;
            if (n.equals("module-info.class") || n.startsWith("META-INF/versions/")) continue;
            Path d = into.resolve(n).normalize();
            if (!d.startsWith(into)) continue;
            Files.createDirectories(d.getParent());
            if (jetify && n.endsWith(".class")) Files.write(d, jetify(zin.readAllBytes()));
            else Files.copy(zin, d, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---------------------------------------------------------------- resources
    static void resources(List<Path> aars) throws Exception {
        Path appRes = base.resolve("src/main/res"), manifest = base.resolve("src/main/AndroidManifest.xml");
        Path apk = android.resolve("resources.ap_"), rDir = target.resolve("generated-sources/r");
        Set<String> shipped = shippedRPackages();
        TreeSet<String> usedR = usedRPackages(shipped);
        String inputs = stamp(aars) + digest(appRes) + digest(manifest) + digest(base.resolve("src/main/assets"))
                + digest(base.resolve("tools")) + shipped + usedR + "\n";
        for (Path r : shippedRFiles()) inputs += digest(r);
        Path stampFile = android.resolve("resources-stamp.txt");
        if (Files.exists(apk) && Files.exists(rDir) && Files.exists(stampFile) && Files.readString(stampFile).equals(inputs)) return;

        Path aarRes = android.resolve("aar-res"), compiled = android.resolve("compiled"), assets = android.resolve("assets");
        deleteTree(aarRes); deleteTree(compiled); deleteTree(assets); deleteTree(rDir);
        Files.createDirectories(compiled); Files.createDirectories(assets); Files.createDirectories(rDir);

        // AAR res, assets and packages
        TreeSet<String> extraPackages = new TreeSet<>();
        List<String> resNames = new ArrayList<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = aarRes.resolve(name);
            boolean hasRes = false;
            try (ZipFile z = new ZipFile(aar.toFile())) {
                String rTxt = "", man = "";
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("R.txt")) rTxt = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                    else if (n.equals("AndroidManifest.xml")) man = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                    else if (n.startsWith("res/") || n.startsWith("assets/")) {
                        if (n.startsWith("res/") && dropDir(n)) continue;
                        Path d = (n.startsWith("res/") ? out : assets.getParent()).resolve(n.startsWith("res/") ? n : "assets/" + n.substring(7)).normalize();
                        Files.createDirectories(d.getParent());
                        try (InputStream in = z.getInputStream(e)) { Files.copy(in, d, StandardCopyOption.REPLACE_EXISTING); }
                        if (n.startsWith("res/")) hasRes = true;
                    }
                }
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(man);
                if (!rTxt.isBlank() && m.find()) extraPackages.add(m.group(1));
            }
            if (hasRes) { expandMacros(out.resolve("res")); resNames.add(name); }
        }
        extraPackages.addAll(usedR);
        extraPackages.removeAll(shipped);
        extraPackages.remove(APP_PACKAGE);
        extraPackages.remove("android");

        // compile in parallel
        ExecutorService pool = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
        List<Future<?>> jobs = new ArrayList<>();
        for (String n : resNames) jobs.add(pool.submit(() -> run("aapt2", "compile", "--dir", aarRes.resolve(n).resolve("res").toString(), "-o", compiled.resolve(n + ".zip").toString())));
        boolean appHasRes = Files.isDirectory(appRes) && Files.walk(appRes).anyMatch(Files::isRegularFile);
        if (appHasRes) jobs.add(pool.submit(() -> run("aapt2", "compile", "--dir", appRes.toString(), "-o", compiled.resolve("zz-app.zip").toString())));
        jobs.add(pool.submit(() -> { stubFramework(); return null; }));
        for (Future<?> f : jobs) f.get();
        pool.shutdown();
        if (Files.isDirectory(base.resolve("src/main/assets"))) copyTree(base.resolve("src/main/assets"), assets);

        // stable ids from the shipped R files
        Map<String, Integer> pins = pins(aarRes, appRes);
        StringBuilder ids = new StringBuilder();
        for (Map.Entry<String, Integer> e : pins.entrySet())
            ids.append(APP_PACKAGE).append(':').append(e.getKey()).append(" = 0x").append(Integer.toHexString(e.getValue())).append('\n');
        Files.writeString(android.resolve("stable-ids.txt"), ids.toString());

        List<String> cmd = new ArrayList<>(List.of("aapt2", "link", "-o", apk.toString(), "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-I", android.resolve("android-stub.apk").toString(), "--java", rDir.toString(), "--auto-add-overlay",
                "--no-version-vectors", "-A", assets.toString(), "--output-text-symbols", android.resolve("R.txt").toString(),
                "--stable-ids", android.resolve("stable-ids.txt").toString()));
        if (!extraPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraPackages)); }
        List<String> zips = new ArrayList<>(resNames);
        zips.sort(Comparator.reverseOrder());
        for (String n : zips) { cmd.add("-R"); cmd.add(compiled.resolve(n + ".zip").toString()); }
        if (appHasRes) { cmd.add("-R"); cmd.add(compiled.resolve("zz-app.zip").toString()); }
        run(cmd.toArray(new String[0]));
        for (String p : shipped) Files.deleteIfExists(rDir.resolve(p.replace('.', '/')).resolve("R.java"));
        checkPins(pins);
        Files.writeString(stampFile, inputs);
    }

    static boolean dropDir(String entry) {
        // framework-res is API 29: leave out AAR resource folders for newer API levels
        Matcher m = Pattern.compile("^res/[^/]*-v(\\d+)(?:-[^/]*)?/").matcher(entry);
        return m.find() && Integer.parseInt(m.group(1)) > 29;
    }

    static void stubFramework() throws Exception {
        // names newer than framework-res 29 that AARs use, at their real ids
        Path dir = android.resolve("android-stub");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/values.xml"), "<resources>\n  <attr name=\"lStar\" format=\"float\"/>\n  <public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/>\n</resources>\n");
        run("aapt2", "compile", "--dir", dir.resolve("res").toString(), "-o", dir.resolve("res.zip").toString());
        run("aapt2", "link", "-x", "-o", android.resolve("android-stub.apk").toString(), "--manifest", dir.resolve("AndroidManifest.xml").toString(), dir.resolve("res.zip").toString());
    }

    static void expandMacros(Path res) throws IOException {
        Map<String, String> macros = new HashMap<>();
        Pattern def = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        for (Path p : xmls) {
            Matcher m = def.matcher(Files.readString(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        if (macros.isEmpty()) return;
        Pattern ref = Pattern.compile("@macro/([\\w.]+)");
        for (Path p : xmls) {
            String t = Files.readString(p), o = t;
            t = t.replaceAll("\\s*<macro name=\"[^\"]+\">[^<]*</macro>", "");
            for (int i = 0; i < 5 && t.contains("@macro/"); i++)
                t = ref.matcher(t).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            if (!t.equals(o)) Files.writeString(p, t);
        }
    }

    /** project and stand-in packages that use an R they do not ship */
    static TreeSet<String> usedRPackages(Set<String> shipped) throws IOException {
        TreeSet<String> out = new TreeSet<>();
        Pattern use = Pattern.compile("(?:import\\s+|[^\\w.])((?:[a-z_][\\w]*\\.)+[a-z_][\\w]*)\\.R(?:;|\\.[a-z])");
        for (Path root : List.of(base.resolve("src/main/java"), base.resolve("stubs"))) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                for (Path p : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt"))::iterator) {
                    Matcher m = use.matcher(Files.readString(p));
                    while (m.find()) if (!m.group(1).startsWith("android.")) out.add(m.group(1));
                }
            }
        }
        out.removeAll(shipped);
        return out;
    }

    static Set<String> shippedRPackages() throws IOException {
        Set<String> out = new TreeSet<>();
        for (Path p : shippedRFiles()) out.add(packageOf(Files.readString(p)));
        return out;
    }

    static List<Path> shippedRFiles() throws IOException {
        try (Stream<Path> s = Files.walk(base.resolve("src/main/java"))) {
            return s.filter(p -> p.getFileName().toString().equals("R.java")).sorted().collect(Collectors.toList());
        }
    }

    static String packageOf(String java) {
        Matcher m = Pattern.compile("package\\s+([\\w.]+)").matcher(java);
        return m.find() ? m.group(1) : "";
    }

    /** type/name -> id for every resource a shipped R.java names (attrs inside styleable arrays included). */
    static Map<String, Integer> pins(Path aarRes, Path appRes) throws IOException {
        Map<String, String> defined = definedNames(aarRes, appRes);
        Map<String, Integer> pins = new TreeMap<>();
        Map<String, String> owner = new HashMap<>();
        Pattern cls = Pattern.compile("public static final class (\\w+)\\s*\\{(.*?)\\n    \\}", Pattern.DOTALL);
        Pattern field = Pattern.compile("public static (?:final )?int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
        Pattern array = Pattern.compile("public static (?:final )?int\\[\\] (\\w+)\\s*=\\s*(?:new int\\[\\]\\s*)?\\{([^}]*)\\}");
        List<String> errors = new ArrayList<>();
        for (Path f : shippedRFiles()) {
            String t = Files.readString(f);
            Matcher c = cls.matcher(t);
            while (c.find()) {
                String type = c.group(1), body = c.group(2);
                if (type.equals("styleable")) {
                    Map<String, String[]> arrays = new HashMap<>();
                    Matcher a = array.matcher(body);
                    while (a.find()) arrays.put(a.group(1), a.group(2).split("\\s*,\\s*"));
                    Matcher fm = field.matcher(body);
                    while (fm.find()) {
                        String n = fm.group(1);
                        int idx = Integer.decode(fm.group(2));
                        for (Map.Entry<String, String[]> e : arrays.entrySet()) {
                            String prefix = e.getKey() + "_";
                            if (!n.startsWith(prefix) || idx >= e.getValue().length) continue;
                            String attr = n.substring(prefix.length()), v = e.getValue()[idx].trim();
                            if (attr.startsWith("android_") || !v.matches("0x[0-9a-fA-F]+|\\d+")) continue;
                            pin(pins, owner, errors, defined, "attr", attr, (int) Long.decode(v).longValue(), f);
                        }
                    }
                    continue;
                }
                Matcher fm = field.matcher(body);
                while (fm.find()) pin(pins, owner, errors, defined, type, fm.group(1), (int) Long.decode(fm.group(2)).longValue(), f);
            }
        }
        // two types on one type byte would corrupt the table
        Map<Integer, String> typeByte = new HashMap<>();
        for (Map.Entry<String, Integer> e : pins.entrySet()) {
            String type = e.getKey().substring(0, e.getKey().indexOf('/'));
            String prev = typeByte.putIfAbsent((e.getValue() >> 16) & 0xff, type);
            if (prev != null && !prev.equals(type)) errors.add("type byte of " + e.getKey() + " is also " + prev + "'s");
        }
        Map<Integer, String> byId = new HashMap<>();
        for (Map.Entry<String, Integer> e : pins.entrySet()) {
            String prev = byId.putIfAbsent(e.getValue(), e.getKey());
            if (prev != null) errors.add(e.getKey() + " and " + prev + " share 0x" + Integer.toHexString(e.getValue()));
        }
        if (!errors.isEmpty()) throw new IllegalStateException("conflicting pins:\n" + String.join("\n", errors));
        // keep only pins for what res defines
        pins.keySet().retainAll(defined.values());
        return pins;
    }

    static void pin(Map<String, Integer> pins, Map<String, String> owner, List<String> errors, Map<String, String> defined,
                    String type, String field, int id, Path file) {
        String key = defined.getOrDefault(type + "/" + field, type + "/" + field);
        Integer prev = pins.putIfAbsent(key, id);
        if (prev != null && prev != id) errors.add(key + ": 0x" + Integer.toHexString(prev) + " (" + owner.get(key) + ") vs 0x" + Integer.toHexString(id) + " (" + file + ")");
        owner.putIfAbsent(key, file.toString());
    }

    /** "type/field_name" -> "type/real.name" for every resource the AARs and the app define. */
    static Map<String, String> definedNames(Path aarRes, Path appRes) throws IOException {
        Map<String, String> out = new HashMap<>();
        List<Path> roots = new ArrayList<>();
        if (Files.isDirectory(aarRes)) try (Stream<Path> s = Files.list(aarRes)) { s.forEach(p -> roots.add(p.resolve("res"))); }
        if (Files.isDirectory(appRes)) roots.add(appRes);
        Pattern el = Pattern.compile("<(\\w+(?:-\\w+)?)\\s+(?:[^>]*\\s)?name=\"([^\"]+)\"");
        Pattern idDecl = Pattern.compile("@\\+id/([\\w.]+)");
        for (Path root : roots) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    String dir = p.getParent().getFileName().toString(), type = dir.split("-")[0];
                    String file = p.getFileName().toString();
                    if (!type.equals("values")) {
                        String n = file.contains(".") ? file.substring(0, file.indexOf('.')) : file;
                        out.put(type + "/" + n.replace('.', '_'), type + "/" + n);
                    }
                    if (!file.endsWith(".xml")) continue;
                    String t = Files.readString(p);
                    Matcher d = idDecl.matcher(t);
                    while (d.find()) out.put("id/" + d.group(1).replace('.', '_'), "id/" + d.group(1));
                    if (!type.equals("values")) continue;
                    Matcher m = el.matcher(t);
                    while (m.find()) {
                        String tag = m.group(1), n = m.group(2);
                        if (n.startsWith("android:")) continue;
                        String rt = switch (tag) {
                            case "item" -> { Matcher ty = Pattern.compile("type=\"(\\w+)\"").matcher(t.substring(m.start(), t.indexOf('>', m.start()))); yield ty.find() ? ty.group(1) : null; }
                            case "declare-styleable" -> "styleable";
                            case "string-array", "integer-array", "array" -> "array";
                            case "public", "java-symbol", "add-resource", "eat-comment", "enum", "flag", "skip" -> null;
                            default -> tag;
                        };
                        if (rt != null) out.put(rt + "/" + n.replace('.', '_'), rt + "/" + n);
                    }
                }
            }
        }
        return out;
    }

    static void checkPins(Map<String, Integer> pins) throws IOException {
        Map<String, Integer> got = new HashMap<>();
        for (String l : Files.readAllLines(android.resolve("R.txt"))) {
            String[] p = l.split(" ", 4);
            if (p.length == 4 && p[0].equals("int") && !p[1].equals("styleable")) got.put(p[1] + "/" + p[2], (int) Long.decode(p[3]).longValue());
        }
        List<String> bad = new ArrayList<>();
        for (Map.Entry<String, Integer> e : pins.entrySet()) {
            String k = e.getKey();
            String key = k.substring(0, k.indexOf('/') + 1) + k.substring(k.indexOf('/') + 1).replace('.', '_');
            Integer g = got.get(key);
            if (g != null && !g.equals(e.getValue())) bad.add(k + " pinned 0x" + Integer.toHexString(e.getValue()) + " got 0x" + Integer.toHexString(g));
        }
        if (!bad.isEmpty()) throw new IllegalStateException("ids that differ from the shipped R files:\n" + String.join("\n", bad));
    }

    // ---------------------------------------------------------------- Robolectric
    static void writeTestConfig() throws IOException {
        Path f = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        Files.writeString(f, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + android.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    // ---------------------------------------------------------------- helpers
    static Object run(String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", cmd).substring(0, Math.min(300, String.join(" ", cmd).length())) + " failed:\n" + out);
        return null;
    }

    static String digest(Path p) throws Exception {
        if (!Files.exists(p)) return "-";
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile).sorted()::iterator) {
                md.update(f.toString().getBytes(StandardCharsets.UTF_8));
                md.update(Long.toString(Files.size(f)).getBytes());
                md.update(Long.toString(Files.getLastModifiedTime(f).toMillis()).getBytes());
            }
        }
        return HexFormat.of().formatHex(md.digest()) + "\n";
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path d = to.resolve(from.relativize(f).toString());
                Files.createDirectories(d.getParent());
                Files.copy(f, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
