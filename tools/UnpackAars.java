/*
 * Copies the compiled classes of each listed Android archive into one class folder and gives each
 * archive a compilable R class. main goes through every AAR. It sends the archive's jars to
 * unpackJar, and its R.txt, with the package read from its manifest, to rClass. It then compiles
 * all generated sources together into the class folder. Every number rClass writes comes from id,
 * whose static maps outlive each archive, so a resource type and name keep one id for the whole
 * run.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Build helper: Maven puts no AAR on a class path. For each AAR listed in the file that
 * maven-dependency-plugin wrote, this copies the classes of its jars into the output folder and
 * writes, then compiles, the library's R class from its R.txt. The ids in R.txt are 0, so each
 * resource gets a made-up unique 0x7f id (the same one in every library), and each styleable array
 * is sorted by id with its index fields moved to match.
 *
 * Usage: java UnpackAars.java AARS_FILE CLASSES_DIR R_SOURCE_DIR
 */
public class UnpackAars {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    private static final Map<String, Integer> ids = new HashMap<>();
    private static final Map<String, Integer> typeIndexes = new HashMap<>();
    private static final Map<String, Integer> typeCounts = new HashMap<>();

    public static void main(String[] args) throws IOException {
        String list = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8).trim();
        Path classes = Paths.get(args[1]);
        Path sources = Paths.get(args[2]);
        List<String> rFiles = new ArrayList<>();
        // The file holds AAR paths joined by the platform path separator; an empty file means no
        // archives rather than one empty path.
        for (String aar : list.isEmpty() ? new String[0] : list.split(java.io.File.pathSeparator)) {
            try (ZipFile zip = new ZipFile(aar)) {
                String rTxt = null;
                String pkg = null;
                for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                    String name = entry.getName();
                    // The archive's classes.jar and any jars under libs/ unpack into the same
                    // folder, so a class that appears twice keeps whichever copy is written last.
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        unpackJar(zip.getInputStream(entry), classes);
                    } else if (name.equals("R.txt")) {
                        rTxt = new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                    } else if (name.equals("AndroidManifest.xml")) {
                        Matcher m = PACKAGE.matcher(new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
                        pkg = m.find() ? m.group(1) : null;
                    }
                }
                // An R class is written only when both R.txt and a package were found and R.txt
                // has content; its path mirrors the package, e.g. com.example.lib becomes
                // com/example/lib/R.java.
                if (rTxt != null && pkg != null && !rTxt.isBlank()) {
                    Path file = sources.resolve(pkg.replace('.', '/')).resolve("R.java");
                    Files.createDirectories(file.getParent());
                    Files.write(file, rClass(pkg, rTxt).getBytes(StandardCharsets.UTF_8));
                    rFiles.add(file.toString());
                }
            }
        }
        if (!rFiles.isEmpty()) {
            // All R sources compile in one javac run into the classes folder beside the unpacked
            // classes; a nonzero exit status ends the build with an IOException.
            JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
            List<String> javacArgs = new ArrayList<>(Arrays.asList("-d", classes.toString(), "-nowarn"));
            javacArgs.addAll(rFiles);
            if (javac.run(null, null, null, javacArgs.toArray(new String[0])) != 0) {
                throw new IOException("R classes did not compile");
            }
        }
    }

    private static void unpackJar(InputStream in, Path classes) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(new ByteArrayInputStream(in.readAllBytes()))) {
            for (ZipEntry entry; (entry = jar.getNextEntry()) != null; ) {
                String name = entry.getName();
                // Only class files are copied: directories, resources, everything under META-INF
                // and module descriptors are skipped.
                if (entry.isDirectory() || !name.endsWith(".class") || name.startsWith("META-INF/")
                        || name.endsWith("module-info.class")) {
                    continue;
                }
                Path target = classes.resolve(name);
                Files.createDirectories(target.getParent());
                Files.write(target, jar.readAllBytes());
            }
        }
    }

    /**
     * A type gets the next index, from 1, when first seen, and each new name of that type gets the
     * next count, also from 1. If attr is the first type, its first two names get 0x7f010001 and
     * 0x7f010002, and a first drawable then gets 0x7f020001. A type and name seen before return
     * their earlier id, whichever library asks.
     */
    private static int id(String type, String name) {
        Integer known = ids.get(type + "/" + name);
        if (known != null) return known;
        int typeIndex = typeIndexes.computeIfAbsent(type, t -> typeIndexes.size() + 1);
        int count = typeCounts.merge(type, 1, Integer::sum);
        ids.put(type + "/" + name, 0x7f000000 | (typeIndex << 16) | count);
        return ids.get(type + "/" + name);
    }

    /**
     * Lines read as kind, type, name, value. Plain int lines become fields with ids from id. An
     * int[] line starts a styleable array, and the int styleable lines after it count as that
     * array's index fields, each holding a position in the array.
     */
    private static String rClass(String pkg, String rTxt) {
        Map<String, StringBuilder> types = new TreeMap<>();
        Map<String, long[]> arrays = new LinkedHashMap<>();
        Map<String, List<String[]>> children = new HashMap<>();
        String currentArray = null;
        for (String line : rTxt.split("\n")) {
            String[] parts = line.trim().split(" ", 4);
            if (parts.length < 4) continue;
            if (parts[0].equals("int[]")) {
                String body = parts[3].replace("{", "").replace("}", "").trim();
                String[] values = body.isEmpty() ? new String[0] : body.split(",");
                long[] parsed = new long[values.length];
                for (int i = 0; i < values.length; i++) parsed[i] = Long.decode(values[i].trim());
                currentArray = parts[2];
                arrays.put(currentArray, parsed);
                children.put(currentArray, new ArrayList<>());
            } else if (parts[1].equals("styleable")) {
                children.get(currentArray).add(new String[] {parts[2], parts[3].trim()});
            } else {
                types.computeIfAbsent(parts[1], t -> new StringBuilder())
                        .append("    public static int ").append(parts[2]).append(" = 0x")
                        .append(Integer.toHexString(id(parts[1], parts[2]))).append(";\n");
            }
        }
        StringBuilder styleable = new StringBuilder();
        for (Map.Entry<String, long[]> array : arrays.entrySet()) {
            long[] values = array.getValue();
            String[] childAt = new String[values.length];
            for (String[] child : children.get(array.getKey())) {
                int index = Integer.parseInt(child[1]);
                childAt[index] = child[0];
                // An entry still 0 is an attribute of this library, named by the field without the
                // array name and underscore: field Gauge_max of array Gauge asks id for attr max.
                // Nonzero entries keep their value.
                if (values[index] == 0) {
                    values[index] = id("attr", child[0].substring(array.getKey().length() + 1));
                }
            }
            Integer[] order = new Integer[values.length];
            for (int i = 0; i < order.length; i++) order[i] = i;
            // order lists old positions by ascending value; values {0x7f010002, 0x1010034} give
            // order {1, 0}.
            Arrays.sort(order, (a, b) -> Long.compare(values[a], values[b]));
            styleable.append("    public static int[] ").append(array.getKey()).append(" = {");
            for (int i = 0; i < order.length; i++) {
                styleable.append(i == 0 ? "" : ", ").append("0x").append(Long.toHexString(values[order[i]]));
            }
            styleable.append("};\n");
            // Each index field gets its entry's new position, so it still names the same
            // attribute: in that example the field that held 0 now holds 1.
            for (int i = 0; i < order.length; i++) {
                if (childAt[order[i]] != null) {
                    styleable.append("    public static int ").append(childAt[order[i]]).append(" = ").append(i).append(";\n");
                }
            }
        }
        // styleable is added last, but the TreeMap still writes every nested class in name order.
        if (styleable.length() > 0) types.put("styleable", styleable);
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> type : types.entrySet()) {
            out.append("  public static final class ").append(type.getKey()).append(" {\n")
                    .append(type.getValue()).append("  }\n");
        }
        return out.append("}\n").toString();
    }
}
