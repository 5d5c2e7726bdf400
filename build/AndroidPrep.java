// Prepares an Android app for a plain-Maven build (no Gradle, no Android SDK, Debian's aapt v1):
//  1. unpacks every AAR Maven resolved (lists written by dependency:build-classpath) and copies
//     classes.jar (+ libs/*.jar) into target/classes (test-only AARs: target/test-classes);
//  2. rewrites AAR resources that aapt2 accepts but aapt v1 rejects (<id name=../>, format= on
//     android: attrs inside declare-styleable, forward @id/ references);
//  3. runs `aapt package` (app res first, then every AAR's res as an overlay) -> resource APK + R.txt;
//  4. honours res/values/public.xml pins even for type 0x01 (aapt v1 insists that type 0x01 is
//     `attr`): the pinned type is linked at a free type id and the two type ids are swapped
//     afterwards in resources.arsc, every binary XML and R.txt;
//  5. writes R.java for the app package and for every library package whose AAR has an R.txt
//     (only that library's symbols, values from the app's R.txt - what AGP does). aapt's own
//     --extra-packages also works but writes every symbol into every package (30 x 2.2 MB here)
//     and its R.java could not follow the type swap.
// Run: java AndroidPrep.java key=value ...   (single-file launch, JDK 11+, no dependencies)
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrep {
  static final Map<String, String> A = new HashMap<>();

  static String arg(String k) {
    String v = A.get(k);
    if (v == null) throw new IllegalArgumentException("missing argument " + k + "=...");
    return v;
  }

  public static void main(String[] args) throws Exception {
    for (String s : args) { int i = s.indexOf('='); A.put(s.substring(0, i), s.substring(i + 1)); }
    long t0 = System.currentTimeMillis();
    List<Path> mainAars = readList(Paths.get(arg("aarsMain")));
    List<Path> testAars = readList(Paths.get(arg("aarsTest")));
    testAars.removeAll(mainAars);
    Path work = Paths.get(arg("work"));
    Path classes = Paths.get(arg("classes"));
    Path testClasses = Paths.get(arg("testClasses"));
    Path manifest = Paths.get(arg("manifest"));
    Path appRes = Paths.get(arg("res"));
    Path assets = Paths.get(arg("assets"));
    Path gen = Paths.get(arg("gen"));
    Path apk = Paths.get(arg("apk"));
    String appPkg = manifestPackage(manifest);

    deleteTree(work); deleteTree(gen);
    Files.createDirectories(work); Files.createDirectories(gen); Files.createDirectories(apk.getParent());
    if (A.containsKey("mkdirs")) for (String d : arg("mkdirs").split(",")) Files.createDirectories(Paths.get(d));

    // 1. AARs
    List<Path> resDirs = new ArrayList<>(), assetDirs = new ArrayList<>();
    LinkedHashMap<String, Path> libR = new LinkedHashMap<>(); // library package -> its R.txt
    Set<String> names = new HashSet<>();
    for (Path aar : mainAars) {
      Path dir = work.resolve("aar").resolve(uniqueName(aar, names));
      unzip(aar, dir);
      copyClasses(dir, classes);
      if (Files.isDirectory(dir.resolve("res"))) { fixResources(dir.resolve("res")); resDirs.add(dir.resolve("res")); }
      if (Files.isDirectory(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets"));
      Path rtxt = dir.resolve("R.txt");
      if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
        String p = manifestPackage(dir.resolve("AndroidManifest.xml"));
        if (!p.equals(appPkg)) libR.merge(p, rtxt, (x, y) -> x);
      }
    }
    for (Path aar : testAars) {
      Path dir = work.resolve("aar-test").resolve(uniqueName(aar, names));
      unzip(aar, dir);
      copyClasses(dir, testClasses);
    }

    // 2. app res: a copy, with pre-declared ids and public.xml adapted to aapt v1's type order;
    //    further res dirs (res2=a,b: the stand-ins' res) are linked right after it
    Path res = work.resolve("app-res");
    if (Files.isDirectory(appRes)) copyTree(appRes, res); else Files.createDirectories(res);
    writeIds(res, res.resolve("values/zz_aapt1_ids.xml"));
    int[] swap = planTypeSwap(res); // {1, t} or null
    List<Path> extraRes = new ArrayList<>();
    for (String d : A.getOrDefault("res2", "").split(",")) {
      if (d.isBlank() || !Files.isDirectory(Paths.get(d))) continue;
      Path copy = work.resolve("app-res" + (extraRes.size() + 2));
      copyTree(Paths.get(d), copy);
      writeIds(copy, copy.resolve("values/zz_aapt1_ids.xml"));
      extraRes.add(copy);
    }
    resDirs.addAll(0, extraRes);

    // 3. assets (AARs, then the app's own win)
    Path mergedAssets = work.resolve("assets");
    Files.createDirectories(mergedAssets);
    for (Path d : assetDirs) copyTree(d, mergedAssets);
    if (Files.isDirectory(assets)) copyTree(assets, mergedAssets);

    // 4. aapt package
    Path rawApk = swap == null ? apk : work.resolve("linked.ap_");
    Path aaptJ = work.resolve("aapt-r"); // aapt's own R.java (unused: R classes are written from R.txt below)
    Files.createDirectories(aaptJ);
    List<String> cmd = new ArrayList<>(List.of(A.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-version-vectors", "-M", manifest.toString(), "-I", arg("framework"),
        "-S", res.toString()));
    for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
    cmd.addAll(List.of("-A", mergedAssets.toString(), "-J", aaptJ.toString(), "-F", rawApk.toString(),
        "--output-text-symbols", work.toString()));
    Files.write(work.resolve("aapt-command.txt"), List.of(String.join(" ", cmd).replace(" -", " \\\n  -")));
    int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
    if (rc != 0) throw new IllegalStateException("aapt failed (exit " + rc + "); command in " + work.resolve("aapt-command.txt"));

    // 5. type swap, then R classes
    Path rtxt = work.resolve("R.txt");
    if (swap != null) {
      TYPE_MAP[swap[0]] = swap[1]; TYPE_MAP[swap[1]] = swap[0];
      rewriteApk(rawApk, apk);
      List<String> lines = Files.readAllLines(rtxt);
      Files.write(rtxt, lines.stream().map(AndroidPrep::remapHexIds).collect(Collectors.toList()));
    }
    checkPublicIds(appRes, rtxt);
    for (Path d : extraRes) checkPublicIds(d, rtxt);
    Map<String, String> all = readRtxt(rtxt);
    writeRJava(gen, appPkg, all, null);
    // packages that no AAR names but whose code reads an R (rPackages=a.b,c.d): every symbol
    for (String p : A.getOrDefault("rPackages", "").split(",")) if (!p.isBlank()) writeRJava(gen, p.trim(), all, null);
    for (Map.Entry<String, Path> e : libR.entrySet()) {
      Set<String> wanted = readRtxt(e.getValue()).keySet();
      List<String> missing = wanted.stream().filter(k -> !all.containsKey(k)).collect(Collectors.toList());
      if (!missing.isEmpty()) // usually symbols of the library's build-time deps that the resolved versions dropped
        System.out.println("[android-prep] note: " + e.getKey() + ": " + missing.size() + " symbols of its R.txt are not linked, e.g. " + missing.get(0));
      writeRJava(gen, e.getKey(), all, wanted);
    }
    System.out.printf("[android-prep] %d AARs (+%d test-only), %d res dirs, R for %s + %d library packages%s -> %s in %d ms%n",
        mainAars.size(), testAars.size(), resDirs.size(), appPkg, libR.size(),
        swap == null ? "" : String.format(", type ids 0x%02x<->0x%02x swapped", swap[0], swap[1]),
        apk, System.currentTimeMillis() - t0);
  }

  // ---------------------------------------------------------------- AARs and files

  static List<Path> readList(Path f) throws IOException {
    List<Path> out = new ArrayList<>();
    if (!Files.exists(f)) return out;
    String s = new String(Files.readAllBytes(f), StandardCharsets.UTF_8).trim();
    for (String e : s.split("[" + Pattern.quote(File.pathSeparator) + "\\r\\n]+"))
      if (e.trim().endsWith(".aar")) out.add(Paths.get(e.trim()));
    return out;
  }

  static String uniqueName(Path aar, Set<String> names) {
    String n = aar.getFileName().toString().replaceAll("\\.aar$", ""), u = n;
    for (int i = 2; !names.add(u); i++) u = n + "-" + i;
    return u;
  }

  static String manifestPackage(Path manifest) throws IOException {
    Matcher m = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(read(manifest));
    if (!m.find()) throw new IllegalStateException("no package in " + manifest);
    return m.group(1);
  }

  static void unzip(Path zip, Path dest) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** classes.jar and libs/*.jar of an unpacked AAR -> a class directory (keeps entry times). */
  static void copyClasses(Path aarDir, Path dest) throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
    Path libs = aarDir.resolve("libs");
    if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(x -> x.toString().endsWith(".jar")).sorted().forEach(jars::add); }
    for (Path jar : jars) {
      try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
          String n = e.getName();
          if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
          Path out = dest.resolve(n).normalize();
          if (!out.startsWith(dest)) throw new IOException("bad jar entry " + n);
          Files.createDirectories(out.getParent());
          Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
          if (e.getLastModifiedTime() != null) Files.setLastModifiedTime(out, e.getLastModifiedTime());
        }
      }
    }
  }

  static final Pattern ID_TAG = Pattern.compile("<id(\\s+name=\"[^\"]*\")\\s*(/>|>\\s*</id>)");
  static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
  static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

  /** Rewrites aapt2-only syntax in an unpacked AAR's res/ so that aapt v1 accepts it. */
  static void fixResources(Path res) throws IOException {
    for (Path f : files(res, ".xml")) {
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      String s = read(f), o = s;
      s = ID_TAG.matcher(s).replaceAll("<item type=\"id\"$1/>");            // <id name=x/> -> <item type=id ..>
      Matcher m = ATTR_TAG.matcher(s);                                       // <attr name="android:x" format=..>
      StringBuffer sb = new StringBuffer();                                  // in a styleable re-defines x
      while (m.find()) {
        String t = m.group();
        if (t.contains("name=\"android:")) t = FORMAT.matcher(t).replaceAll("");
        m.appendReplacement(sb, Matcher.quoteReplacement(t));
      }
      s = m.appendTail(sb).toString();
      if (!s.equals(o)) Files.write(f, s.getBytes(StandardCharsets.UTF_8));
    }
    writeIds(res, res.resolve("values/zz_aapt1_ids.xml"));                  // forward @id/ refs
  }

  static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

  /** aapt v1 rejects @id/x before @+id/x in the same file: declare every @+id up front. */
  static void writeIds(Path res, Path out) throws IOException {
    if (!Files.isDirectory(res)) return;
    TreeSet<String> ids = new TreeSet<>();
    for (Path f : files(res, ".xml")) {
      if (f.equals(out)) continue;
      Matcher m = PLUS_ID.matcher(read(f));
      while (m.find()) ids.add(m.group(1));
    }
    if (ids.isEmpty()) return;
    Files.createDirectories(out.getParent());
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
    Files.write(out, sb.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
  }

  // ---------------------------------------------------------------- public ids and the type swap

  static final Pattern PUBLIC = Pattern.compile("<public\\s+([^>]*?)/?>");
  static final Pattern XML_ATTR = Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\"");

  static List<String[]> publicIds(Path res) throws IOException {  // {type, name, id, file}
    List<String[]> out = new ArrayList<>();
    if (!Files.isDirectory(res)) return out;
    for (Path f : files(res, ".xml")) {
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = PUBLIC.matcher(read(f));
      while (m.find()) {
        Map<String, String> at = new HashMap<>();
        Matcher a = XML_ATTR.matcher(m.group(1));
        while (a.find()) at.put(a.group(1), a.group(2));
        if (at.containsKey("id")) out.add(new String[] {at.get("type"), at.get("name"), at.get("id"), f.toString()});
      }
    }
    return out;
  }

  /**
   * aapt v1 aborts with "First type is not attr!" unless type id 0x01 is attr. When public.xml pins
   * another type to 0x01, that type is linked at a free type id t (public.xml rewritten in the copy)
   * and ids 0x01 and t are swapped after linking. Returns {1, t} or null.
   */
  static int[] planTypeSwap(Path res) throws IOException {
    Map<String, Integer> want = new TreeMap<>();
    for (String[] p : publicIds(res)) {
      int id = (int) Long.parseLong(p[2].replaceFirst("^0[xX]", ""), 16);
      Integer prev = want.put(p[0], (id >>> 16) & 0xff);
      if (prev != null && prev != ((id >>> 16) & 0xff)) throw new IllegalStateException("public ids of type " + p[0] + " use two type ids");
    }
    String first = null;
    for (Map.Entry<String, Integer> e : want.entrySet()) if (e.getValue() == 1 && !e.getKey().equals("attr")) first = e.getKey();
    Integer attrWant = want.get("attr");
    if (first == null && (attrWant == null || attrWant == 1)) return null;
    int t;
    if (attrWant != null && attrWant != 1) t = attrWant;
    else { t = 2; while (want.containsValue(t)) t++; }
    final String moved = first; final int tt = t;
    for (Path f : files(res, ".xml")) {
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      String s = read(f);
      Matcher m = PUBLIC.matcher(s);
      StringBuffer sb = new StringBuffer();
      while (m.find()) {
        String tag = m.group();
        Matcher ty = Pattern.compile("type\\s*=\\s*\"([^\"]+)\"").matcher(tag);
        String type = ty.find() ? ty.group(1) : "";
        if (type.equals(moved)) tag = tag.replaceAll("(?i)id\\s*=\\s*\"0x7f01", String.format("id=\"0x7f%02x", tt));
        else if (type.equals("attr")) tag = tag.replaceAll("(?i)id\\s*=\\s*\"0x7f" + String.format("%02x", tt), "id=\"0x7f01");
        m.appendReplacement(sb, Matcher.quoteReplacement(tag));
      }
      String n = m.appendTail(sb).toString();
      if (!n.equals(s)) Files.write(f, n.getBytes(StandardCharsets.UTF_8));
    }
    return new int[] {1, t};
  }

  static void checkPublicIds(Path appRes, Path rtxt) throws IOException {
    Map<String, String> r = readRtxt(rtxt);
    for (String[] p : publicIds(appRes)) {
      String got = r.get(p[0] + " " + p[1]);
      long want = Long.parseLong(p[2].replaceFirst("^0[xX]", ""), 16);
      if (got == null || Long.decode(got) != want)
        throw new IllegalStateException("public id " + p[0] + "/" + p[1] + " wanted " + p[2] + " got " + got + " (" + p[3] + ")");
    }
  }

  static final int[] TYPE_MAP = IntStream.range(0, 256).toArray();

  static int remapId(int id) {
    if ((id >>> 24) != 0x7f) return id;
    int t = (id >>> 16) & 0xff;
    return TYPE_MAP[t] == t ? id : (id & 0xff00ffff) | (TYPE_MAP[t] << 16);
  }

  static final Pattern HEX_ID = Pattern.compile("0x7f([0-9a-fA-F]{6})");

  static String remapHexIds(String line) {
    Matcher m = HEX_ID.matcher(line);
    StringBuffer sb = new StringBuffer();
    while (m.find()) m.appendReplacement(sb, String.format("0x%08x", remapId((int) Long.parseLong("7f" + m.group(1), 16))));
    return m.appendTail(sb).toString();
  }

  static int u16(byte[] b, int o) { return (b[o] & 0xff) | (b[o + 1] & 0xff) << 8; }
  static int u32(byte[] b, int o) { return u16(b, o) | u16(b, o + 2) << 16; }
  static void w32(byte[] b, int o, int v) { b[o] = (byte) v; b[o + 1] = (byte) (v >> 8); b[o + 2] = (byte) (v >> 16); b[o + 3] = (byte) (v >> 24); }

  /** Res_value at o: reference/attribute values carry resource ids. */
  static void remapValue(byte[] b, int o) {
    int dataType = b[o + 3] & 0xff;
    if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) w32(b, o + 4, remapId(u32(b, o + 4)));
  }

  /** resources.arsc: type ids of typeSpec/type chunks, type name order, every id in entries and bags. */
  static void remapArsc(byte[] b) {
    if (u16(b, 0) != 0x0002) throw new IllegalStateException("not a resource table");
    for (int p = u16(b, 2); p < u32(b, 4); p += u32(b, p + 4)) {
      if (u16(b, p) != 0x0200 || u32(b, p + 8) != 0x7f) continue;  // app package only
      int pkgEnd = p + u32(b, p + 4);
      int typeStrings = p + u32(b, p + 268);                        // ResTable_package.typeStrings
      int count = u32(b, typeStrings + 8), offsets = typeStrings + u16(b, typeStrings + 2);
      w32(b, typeStrings + 16, u32(b, typeStrings + 16) & ~1);     // no longer SORTED
      int[] off = new int[count];
      for (int i = 0; i < count; i++) off[i] = u32(b, offsets + 4 * i);
      for (int i = 0; i < count; i++) w32(b, offsets + 4 * (TYPE_MAP[i + 1] - 1), off[i]);
      for (int c = p + u16(b, p + 2); c < pkgEnd; c += u32(b, c + 4)) {
        int type = u16(b, c);
        if (type == 0x0202) b[c + 8] = (byte) TYPE_MAP[b[c + 8] & 0xff];              // ResTable_typeSpec
        if (type != 0x0201) continue;                                                 // ResTable_type
        b[c + 8] = (byte) TYPE_MAP[b[c + 8] & 0xff];
        if ((b[c + 9] & 0x03) != 0) throw new IllegalStateException("sparse/offset16 type chunk not supported");
        int entryCount = u32(b, c + 12), entriesStart = c + u32(b, c + 16), offs = c + u16(b, c + 2);
        for (int i = 0; i < entryCount; i++) {
          int eo = u32(b, offs + 4 * i);
          if (eo == -1) continue;
          int e = entriesStart + eo, size = u16(b, e), flags = u16(b, e + 2);
          if ((flags & 0x0001) != 0) {                                                // ResTable_map_entry
            w32(b, e + 8, remapId(u32(b, e + 8)));                                    // parent
            int n = u32(b, e + 12);
            for (int k = 0; k < n; k++) {
              int m = e + size + 12 * k;
              w32(b, m, remapId(u32(b, m)));                                          // ResTable_map.name
              remapValue(b, m + 4);
            }
          } else remapValue(b, e + size);
        }
      }
    }
  }

  /** compiled XML: the attribute resource map, attribute values and CDATA values. */
  static void remapXml(byte[] b) {
    if (b.length < 8 || u16(b, 0) != 0x0003) return;
    for (int p = u16(b, 2); p < u32(b, 4); p += u32(b, p + 4)) {
      int type = u16(b, p), hs = u16(b, p + 2), size = u32(b, p + 4);
      if (type == 0x0180) for (int q = p + hs; q < p + size; q += 4) w32(b, q, remapId(u32(b, q)));
      else if (type == 0x0102) {
        int ext = p + hs, start = u16(b, ext + 8), asize = u16(b, ext + 10), n = u16(b, ext + 12);
        for (int i = 0; i < n; i++) remapValue(b, ext + start + i * asize + 12);
      } else if (type == 0x0104) remapValue(b, p + hs + 4);
    }
  }

  static void rewriteApk(Path in, Path out) throws IOException {
    try (ZipFile zf = new ZipFile(in.toFile());
         ZipOutputStream zo = new ZipOutputStream(new BufferedOutputStream(Files.newOutputStream(out)))) {
      for (ZipEntry e : Collections.list(zf.entries())) {
        byte[] b;
        try (InputStream is = zf.getInputStream(e)) { b = is.readAllBytes(); }
        if (e.getName().equals("resources.arsc")) remapArsc(b);
        else if (e.getName().endsWith(".xml")) remapXml(b);
        ZipEntry n = new ZipEntry(e.getName());
        n.setMethod(e.getMethod());
        n.setTime(e.getTime());
        if (e.getMethod() == ZipEntry.STORED) {
          CRC32 crc = new CRC32(); crc.update(b);
          n.setSize(b.length); n.setCompressedSize(b.length); n.setCrc(crc.getValue());
        }
        zo.putNextEntry(n); zo.write(b); zo.closeEntry();
      }
    }
  }

  // ---------------------------------------------------------------- R classes from R.txt

  /** "type name" -> value ("0x7f..." or "{ ... }" for int[] or a decimal styleable index), file order. */
  static Map<String, String> readRtxt(Path f) throws IOException {
    Map<String, String> m = new LinkedHashMap<>();
    for (String line : Files.readAllLines(f)) {
      String[] p = line.trim().split("\\s+", 4);
      if (p.length < 4) continue;
      m.put((p[0].equals("int[]") ? "int[] " : "") + p[1] + " " + p[2], p[3]);
    }
    return m;
  }

  static void writeRJava(Path gen, String pkg, Map<String, String> all, Set<String> only) throws IOException {
    Map<String, StringBuilder> byType = new TreeMap<>();
    for (Map.Entry<String, String> e : all.entrySet()) {
      if (only != null && !only.contains(e.getKey())) continue;
      boolean arr = e.getKey().startsWith("int[] ");
      String[] tn = e.getKey().substring(arr ? 6 : 0).split(" ");
      String v = e.getValue();
      if (arr) v = "{ " + v.replaceAll("^\\{\\s*|\\s*}$", "") + " }";
      byType.computeIfAbsent(tn[0], k -> new StringBuilder())
          .append("    public static final ").append(arr ? "int[] " : "int ").append(tn[1]).append(" = ").append(v).append(";\n");
    }
    StringBuilder sb = new StringBuilder("/* generated by build/AndroidPrep.java from aapt's R.txt */\npackage ")
        .append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    for (Map.Entry<String, StringBuilder> e : byType.entrySet())
      sb.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey())
          .append("() {}\n").append(e.getValue()).append("  }\n");
    Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(out.getParent());
    Files.write(out, sb.append("}\n").toString().getBytes(StandardCharsets.UTF_8));
  }

  // ---------------------------------------------------------------- utils

  static String read(Path f) throws IOException { return new String(Files.readAllBytes(f), StandardCharsets.UTF_8); }

  static List<Path> files(Path root, String suffix) throws IOException {
    try (Stream<Path> s = Files.walk(root)) {
      return s.filter(f -> Files.isRegularFile(f) && f.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
    }
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path f : s.collect(Collectors.toList())) {
        Path t = to.resolve(from.relativize(f).toString());
        if (Files.isDirectory(f)) Files.createDirectories(t);
        else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
    }
  }
}
