#!/usr/bin/env python3
"""The Android half of the build, run by Maven (exec-maven-plugin) in generate-sources.

1. Copies the files and folders that sources.list names from src/main/java into target/selected-src,
   the source root of both compilers (nothing else is handed to them).
2. Unpacks each AAR that the dependency plugin copied to target/aar-files and puts its classes onto
   the class path (target/classes), with the jars under its libs/.
3. Links src/main/AndroidManifest.xml and src/main/res with the AARs' resources through Debian's aapt
   against framework-res.apk: R for the app's package and, through --extra-packages, for each AAR's
   package and the other R classes that the files import; the linked resources go to
   target/resources.ap_, which com/android/tools/test_config.properties names for Robolectric.
The framework that aapt links against is older than the AARs: attributes and values that it lacks,
and resource folders for newer releases (-v30 and up), are left out of the AARs' copies. The newer
framework attributes that the AARs' styleables read (android:lStar, ...) are put back into the
generated R classes with their ids from android-all, which Robolectric runs.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
from collections import defaultdict

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(base, "target")
repository = sys.argv[2] if len(sys.argv) > 2 else os.path.expanduser("~/.m2/repository")
java = os.path.join(base, "src", "main", "java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.galtedex.android"
# R classes that the files import besides the app's and the AARs' own
EXTRA_PACKAGES = ["zendesk.ui.android", "zendesk.ui.compose.android", "zendesk.talk.android",
                  "zendesk.messaging", "com.ixrevan.sns", "com.ixvevio.charting", "widget"]
EXTRA_PACKAGES += ["com.galtedex.ui.widget"]  # part widget
EXTRA_PACKAGES += ["com.jalderix.nitro.galtedex"]  # part nitro
EXTRA_PACKAGES += ["com.ixrevan.sns.nfc"]  # part kyc-sdk
# styleable -> the framework attributes in it that framework-res.apk lacks
dropped_styleable_attrs = defaultdict(set)


def select_sources():
    out = os.path.join(target, "selected-src")
    shutil.rmtree(out, ignore_errors=True)
    with open(os.path.join(base, "sources.list")) as f:
        entries = [l.strip() for l in f if l.strip() and not l.startswith("#")]
    for entry in entries:
        matches = glob.glob(os.path.join(java, entry), recursive=True)
        if not matches:
            sys.exit(f"sources.list: nothing matches {entry}")
        for path in matches:
            files = [path] if os.path.isfile(path) else [
                os.path.join(d, n) for d, _, ns in os.walk(path) for n in ns]
            for src in files:
                if src.endswith((".java", ".kt")):
                    dst = os.path.join(out, os.path.relpath(src, java))
                    os.makedirs(os.path.dirname(dst), exist_ok=True)
                    shutil.copy2(src, dst)


def aar_dirs():
    dirs = []
    for aar in sorted(glob.glob(os.path.join(target, "aar-files", "*.aar"))):
        d = os.path.join(target, "aars", os.path.basename(aar)[:-4])
        if not os.path.isdir(d):
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
        dirs.append(d)
    return dirs


def unpack_classes():
    """Fills target/classes with the AARs' classes alone, so that no class of a file taken off
    sources.list outlives it there."""
    classes = os.path.join(target, "classes")
    shutil.rmtree(classes, ignore_errors=True)
    os.makedirs(classes)
    for d in aar_dirs():
        for jar in [os.path.join(d, "classes.jar")] + glob.glob(os.path.join(d, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if not n.endswith("/") and (n.endswith((".class", ".kotlin_module")) or not n.startswith("META-INF/")):
                            z.extract(n, classes)


def framework_attrs():
    cache = os.path.join(target, "framework-attrs.txt")
    if not os.path.exists(cache):
        dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True,
                              text=True, check=True).stdout
        names = sorted(set(re.findall(r"android:(\w+/[\w.]+):", dump)))
        with open(cache, "w") as f:
            f.write("\n".join(names))
    return set(open(cache).read().split())


def filter_resources(src, dst, known):
    """Copies an AAR's res folder, leaving out what the older framework lacks."""
    def unknown(kind, name):
        return f"{kind}/{name}" not in known

    macros = {}
    for values in glob.glob(os.path.join(src, "values*", "*.xml")):
        macros.update(re.findall(r'<macro name="(\w+)">(.*?)</macro>', open(values, encoding="utf-8").read()))
    for folder in sorted(os.listdir(src), key=lambda f: (bool(re.search(r"-v\d+$", f)), f)):
        m = re.search(r"-v(\d+)$", folder)
        # a layout that only a -v30+ folder holds (Glance's generated layouts) goes into the plain
        # layout folder, so that its R field exists and it inflates on the newer SDK Robolectric runs
        newer_only = m and int(m.group(1)) >= 30 and folder.startswith("layout")
        if m and int(m.group(1)) >= 30 and not newer_only:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            s = os.path.join(src, folder, name)
            d = os.path.join(dst, folder, name)
            if newer_only:
                d = os.path.join(dst, folder[:m.start()], name)
                if os.path.exists(d):
                    continue
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if not name.endswith(".xml"):
                shutil.copy2(s, d)
                continue
            text = open(s, encoding="utf-8").read()
            # aapt2 forms that aapt does not read: <id>, macros, formats on framework attributes
            text = re.sub(r"<id name=", '<item type="id" name=', text)
            text = re.sub(r"<macro name=.*?</macro>", "", text, flags=re.S)
            for _ in range(3):
                text = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
            text = re.sub(r'<dimen name="(\w+)">([\d.]+%)</dimen>',
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            if not folder.startswith("values"):
                text = text.replace('="@id/', '="@+id/')
            for styleable, body in re.findall(r'<declare-styleable name="(\w+)">(.*?)</declare-styleable>', text, re.S):
                dropped_styleable_attrs[styleable].update(
                    a for a in re.findall(r'<attr [^>]*?name="android:(\w+)"', body) if unknown("attr", a))
            text = re.sub(r'<item name="android:(\w+)"[^>]*>.*?</item>',
                          lambda m: "" if unknown("attr", m.group(1)) else m.group(0), text, flags=re.S)
            text = re.sub(r'<attr [^>]*?name="android:(\w+)"[^>]*/>',
                          lambda m: "" if unknown("attr", m.group(1)) else m.group(0), text)
            text = re.sub(r'\s+android:(\w+)="[^"]*"',
                          lambda m: "" if unknown("attr", m.group(1)) else m.group(0), text)
            # an item whose value names a framework resource that the framework lacks
            text = re.sub(r'<item name="[\w:.]+"[^>]*>\s*[?@]android:(\w+)/([\w.]+)\s*</item>',
                          lambda m: "" if unknown(m.group(1), m.group(2)) else m.group(0), text)
            open(d, "w", encoding="utf-8").write(text)


def link_resources():
    known = framework_attrs()
    res_root = os.path.join(target, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    packages, res_dirs = [], []
    for d in aar_dirs():
        manifest = os.path.join(d, "AndroidManifest.xml")
        if not os.path.exists(manifest):
            continue
        m = re.search(r'package="([\w.]+)"', open(manifest, encoding="utf-8").read())
        if m and m.group(1) not in packages:
            packages.append(m.group(1))
        res = os.path.join(d, "res")
        if os.path.isdir(res) and os.listdir(res):
            out = os.path.join(res_root, os.path.basename(d))
            filter_resources(res, out, known)
            res_dirs.append(out)
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    extra = [p for p in packages + EXTRA_PACKAGES if p != APP_PACKAGE]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(base, "src", "main", "res")]
    for r in res_dirs:
        cmd += ["-S", r]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", os.path.join(target, "resources.ap_"),
            "--extra-packages", ":".join(extra)]
    subprocess.run(cmd, check=True)
    restore_styleable_attrs(gen)
    tools = os.path.join(target, "classes", "com", "android", "tools")
    os.makedirs(tools, exist_ok=True)
    with open(os.path.join(tools, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={os.path.join(target, 'resources.ap_')}\n"
                f"android_merged_manifest={os.path.join(base, 'src', 'main', 'AndroidManifest.xml')}\n"
                f"android_custom_package={APP_PACKAGE}\n")
        if os.path.isdir(assets):
            f.write(f"android_merged_assets={assets}\n")


def restore_styleable_attrs(gen):
    """Adds the framework attributes left out for aapt back to the styleables of each R.java, in id
    order as aapt keeps them, with their index fields renumbered."""
    jar = glob.glob(os.path.join(repository, "org/robolectric/android-all/*/android-all-*.jar"))[0]
    javap = subprocess.run(["javap", "-constants", "-cp", jar, "android.R$attr"], capture_output=True,
                           text=True, check=True).stdout
    ids = {n: int(v) for n, v in re.findall(r"int (\w+) = (\d+);", javap)}
    wanted = {k: [a for a in v if a in ids] for k, v in dropped_styleable_attrs.items()}
    for path in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        text = open(path, encoding="utf-8").read()

        def patch(m):
            name, values, fields = m.group(1), m.group(2), m.group(3)
            if not wanted.get(name):
                return m.group(0)
            entries = {int(i): f for f, i in re.findall(
                r"public static final int (%s_\w+) = (\d+);" % name, fields)}
            ordered = [entries[i] for i in range(len(entries))]
            pairs = list(zip([int(v, 16) for v in re.findall(r"0x[0-9a-f]+", values)], ordered))
            pairs += [(ids[a], f"{name}_android_{a}") for a in wanted[name]]
            pairs.sort(key=lambda p: p[0])
            array = ", ".join("0x%08x" % v for v, _ in pairs)
            index = {f: i for i, (_, f) in enumerate(pairs)}
            added = "".join(f"        public static final int {f} = {index[f]};\n" for f in index if f + " =" not in fields)
            fields = re.sub(r"public static final int (%s_\w+) = \d+;" % name,
                            lambda f: f"public static final int {f.group(1)} = {index[f.group(1)]};", fields)
            return f"public static final int[] {name} = {{\n            {array}\n        }};\n{added}{fields}"

        text = re.sub(r"public static final int\[\] (\w+) = \{([^}]*)\};\n((?:(?!public static final int\[\]).)*)",
                      patch, text, flags=re.S)
        open(path, "w", encoding="utf-8").write(text)


select_sources()
unpack_classes()
link_resources()
