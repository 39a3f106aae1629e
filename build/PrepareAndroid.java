/*
 * Turns the AARs Maven copied into inputs that a plain Java build and Robolectric can use. main
 * extracts each AAR's jars and resources and collects its manifest package, then extracts the test
 * AARs' classes. Only then does it run aapt once with every collected folder and package, and
 * write the test config that points at aapt's apk.
 */
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (java build/PrepareAndroid.java BASEDIR FRAMEWORK_RES): unpacks the
 * AARs that Maven copied to target/aar (classes into target/classes, resources into
 * target/aar-res) and target/aar-test (classes into target/test-aar-classes), runs Debian's aapt
 * to make the R classes and the resource apk, and writes the config Robolectric reads.
 */
public class PrepareAndroid {
    /**
     * Captures the package value of a manifest; only the first match is used.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        // The app's own res folder is the first -S. Library folders appended later rank below it,
        // because aapt gives the leftmost match precedence, and --auto-add-overlay lets them add
        // new resources.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[1],
                "-A", base.resolve("src/main/assets").toString(),
                "-J", target.resolve("generated-sources/r").toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        for (File aar : list(target.resolve("aar"))) {
            // Each AAR gets its own folder, e.g. target/aar-res/foo.aar/res, so libraries with
            // equal resource paths keep separate copies.
            Path res = target.resolve("aar-res").resolve(aar.getName());
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry entry : zip.stream().toList()) {
                    String name = entry.getName();
                    // Jars from every AAR land in one target/classes tree, so a class path seen
                    // twice keeps the last copy written.
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        unjar(zip.getInputStream(entry), target.resolve("classes"));
                    } else if (name.startsWith("res/") && !entry.isDirectory()) {
                        byte[] data = zip.getInputStream(entry).readAllBytes();
                        if (name.startsWith("res/values")) {
                            // aapt v1 takes ids only in the <item type="id"> form.
                            Matcher m = ID_TAG.matcher(new String(data, StandardCharsets.UTF_8));
                            // For example <id name="go" /> becomes <item type="id" name="go"/>;
                            // other text is copied unchanged.
                            data = m.replaceAll("<item type=\"id\" name=\"$1\"/>").getBytes(StandardCharsets.UTF_8);
                        }
                        write(res.resolve(name), data);
                    } else if (name.equals("AndroidManifest.xml")) {
                        Matcher m = PACKAGE.matcher(new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) {
                            // Feeds --extra-packages, so aapt also writes an R class in each
                            // library's package.
                            packages.add(m.group(1));
                        }
                    }
                }
            }
            // Only an AAR that held a file under res/ adds its folder.
            if (Files.isDirectory(res.resolve("res"))) {
                command.add("-S");
                command.add(res.resolve("res").toString());
            }
        }
        // Test AARs add only their classes.jar; their libs jars and resources are skipped.
        for (File aar : list(target.resolve("aar-test"))) {
            try (ZipFile zip = new ZipFile(aar)) {
                ZipEntry classes = zip.getEntry("classes.jar");
                if (classes != null) {
                    unjar(zip.getInputStream(classes), target.resolve("test-aar-classes"));
                }
            }
        }
        command.add("--extra-packages");
        // Joined with colons, e.g. "a.b:c.d"; empty when no manifest had a package.
        command.add(String.join(":", packages));
        Files.createDirectories(target.resolve("generated-sources/r"));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        // Placed on the test classpath for Robolectric to read; the final empty element ends the
        // file with a newline.
        write(target.resolve("test-aar-classes/com/android/tools/test_config.properties"), String.join("\n",
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_resource_apk=" + target.resolve("resources.ap_"),
                "android_custom_package=com.syrerix.GMTV", "").getBytes(StandardCharsets.UTF_8));
    }

    static List<File> list(Path dir) {
        // listFiles returns null for a missing directory, which becomes an empty list here.
        File[] files = dir.toFile().listFiles((d, name) -> name.endsWith(".aar"));
        return files == null ? List.of() : List.of(files);
    }

    static void unjar(InputStream in, Path dest) throws IOException {
        // The whole jar is buffered in memory; META-INF entries are dropped so manifests and
        // signatures of several jars do not clash.
        try (ZipInputStream jar = new ZipInputStream(new ByteArrayInputStream(in.readAllBytes()))) {
            for (ZipEntry entry; (entry = jar.getNextEntry()) != null; ) {
                if (!entry.isDirectory() && !entry.getName().startsWith("META-INF")) {
                    write(dest.resolve(entry.getName()), jar.readAllBytes());
                }
            }
        }
    }

    static void write(Path file, byte[] data) throws IOException {
        Files.createDirectories(file.getParent());
        Files.write(file, data);
    }
}
