#!/usr/bin/env python3
"""The Android steps of the Maven build (bound to generate-sources):
- mirrors src/main/java into target/sources, leaving out the files named in not-yet.txt;
- unpacks the AARs named in pom.xml onto the class path (classes.jar and libs/*.jar);
- merges the library manifests into the app's manifest;
- links src/main/res with the AARs' resources through aapt (against Debian's framework-res.apk, API 29)
  and writes R for the app and for each library package;
- writes Robolectric's test_config.properties.
usage: tools/android.py <local maven repository> <build directory> <not-yet list>
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(ROOT, "target")
NOT_YET = os.path.abspath(sys.argv[3]) if len(sys.argv) > 3 else os.path.join(ROOT, "not-yet.txt")
PACKAGE = "de.jalrinex.komfortcloud"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
FRAMEWORK_API = 29
ANDROID = "http://schemas.android.com/apk/res/android"
ET.register_namespace("android", ANDROID)
ET.register_namespace("tools", "http://schemas.android.com/tools")


def mirror_sources():
    out = os.path.join(T, "sources")
    shutil.rmtree(out, ignore_errors=True)
    src = os.path.join(ROOT, "src/main/java")
    skip = set()
    if os.path.exists(NOT_YET):
        skip = {l.strip() for l in open(NOT_YET) if l.strip() and not l.startswith("#")}
    for d, _, files in os.walk(src):
        for f in files:
            path = os.path.join(d, f)
            rel = os.path.relpath(path, ROOT)
            if rel in skip or not f.endswith((".java", ".kt")):
                continue
            dest = os.path.join(out, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(path, dest)


def aars(repo):
    """(scope, group, artifact, version, path) of every AAR in pom.xml, in the pom's order (dependents first)."""
    pom = open(os.path.join(ROOT, "pom.xml")).read()
    out = []
    for m in re.finditer(r"<dependency>(.*?)</dependency>", pom, re.S):
        body = re.sub(r"<exclusions>.*?</exclusions>", "", m.group(1), flags=re.S)
        d = dict(re.findall(r"<(groupId|artifactId|version|type|scope)>([^<]*)<", body))
        if d.get("type") != "aar":
            continue
        g, a, v = d["groupId"], d["artifactId"], d["version"]
        path = os.path.join(repo, g.replace(".", "/"), a, v, f"{a}-{v}.aar")
        out.append((d.get("scope", "compile"), g, a, v, path))
    return out


def unpack(lib):
    scope, g, a, v, path = lib
    dest = os.path.join(T, "aars", f"{g}-{a}")
    stamp = os.path.join(dest, ".version")
    if os.path.exists(stamp) and open(stamp).read() == v and os.path.exists(os.path.join(dest, ".classes")):
        return dest
    shutil.rmtree(dest, ignore_errors=True)
    with zipfile.ZipFile(path) as z:
        z.extractall(dest)
    classes = os.path.join(T, "test-classes" if scope == "test" else "classes")
    names = []
    for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if (n.endswith(".class") and not n.startswith("META-INF/")) or n.endswith(".kotlin_module"):
                        z.extract(n, classes)
                        names.append(n)
    open(os.path.join(dest, ".classes"), "w").write("\n".join(names))
    open(stamp, "w").write(v)
    return dest


def drop_stale_classes(libs):
    """Removes every class the project compiled before (all but the AARs' own), so that a file taken out of
    the build can never be satisfied by an old class file."""
    for scope, out in (("compile", "classes"), ("test", "test-classes")):
        keep = {"com/android/tools/test_config.properties"}
        for lib in libs:
            if (lib[0] == "test") == (scope == "test"):
                listed = os.path.join(T, "aars", f"{lib[1]}-{lib[2]}", ".classes")
                keep.update(open(listed).read().split("\n"))
        base = os.path.join(T, out)
        for d, _, files in os.walk(base):
            for f in files:
                path = os.path.join(d, f)
                if os.path.relpath(path, base) not in keep:
                    os.remove(path)


def merge_manifests(libs):
    tree = ET.parse(os.path.join(ROOT, "src/main/AndroidManifest.xml"))
    root = tree.getroot()
    app = root.find("application")
    names = {e.get(f"{{{ANDROID}}}name") for e in root.iter()}
    for d in libs:
        m = os.path.join(d, "AndroidManifest.xml")
        if not os.path.exists(m):
            continue
        lib = ET.fromstring(open(m).read().replace("${applicationId}", PACKAGE))
        for e in list(lib):
            if e.tag in ("uses-permission", "permission") and e.get(f"{{{ANDROID}}}name") not in names:
                root.insert(0, e)
                names.add(e.get(f"{{{ANDROID}}}name"))
        la = lib.find("application")
        if la is None:
            continue
        for e in list(la):
            n = e.get(f"{{{ANDROID}}}name")
            if e.tag == "provider" and n in names:
                # several libraries add their meta-data to androidx.startup's one provider
                mine = next(p for p in app.iter("provider") if p.get(f"{{{ANDROID}}}name") == n)
                for md in e.findall("meta-data"):
                    mine.append(md)
            elif n not in names:
                app.append(e)
                names.add(n)
    out = os.path.join(T, "AndroidManifest.xml")
    tree.write(out, encoding="utf-8", xml_declaration=True)
    return out


def framework_symbols():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x[0-9a-f]+ android:(\w+/[\w.]+): flags=0x40000000", out))


def android_all_attrs(repo):
    """Ids of the android attrs in the API level Robolectric runs (android-all 15), for attrs API 29 lacks."""
    jar = os.path.join(repo, "org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar")
    out = subprocess.run(["javap", "-classpath", jar, "-constants", "android.R$attr"], capture_output=True, text=True).stdout
    return {n: int(v) for n, v in re.findall(r"public static final int (\w+) = (-?\d+);", out)}


QUALIFIER_API = re.compile(r"-v(\d+)$")


def rewrite_res(src, dest, fw, dropped):
    """Copies an AAR's res folder into a form aapt v1 with the API 29 framework takes."""
    macros = {}
    for f in glob.glob(os.path.join(src, "values*", "*.xml")):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()
    for d in sorted(os.listdir(src)):
        m = QUALIFIER_API.search(d)
        if m and int(m.group(1)) > FRAMEWORK_API:
            continue
        os.makedirs(os.path.join(dest, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            sp, dp = os.path.join(src, d, f), os.path.join(dest, d, f)
            if not f.endswith(".xml"):
                shutil.copy(sp, dp)
                continue
            text = open(sp, encoding="utf-8").read()
            for k, v in macros.items():
                text = text.replace(f"@macro/{k}", v)
            if d.startswith("values"):
                text = rewrite_values(text, fw, dropped)
            else:
                text = text.replace('"@id/', '"@+id/')
                text = re.sub(r'\s(android):(\w+)="[^"]*"',
                              lambda m: m.group(0) if keep_attr(m.group(2), fw) else "", text)
            open(dp, "w", encoding="utf-8").write(text)


def keep_attr(name, fw):
    return f"attr/{name}" in fw or name in ("id",)


def rewrite_values(text, fw, dropped):
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', text)

    def styleable(m):
        name, body = m.group(1), m.group(2)
        seen = set()

        def attr(a):
            n = re.search(r'name="([^"]+)"', a.group(1)).group(1)
            if n in seen:
                return ""
            seen.add(n)
            if n.startswith("android:"):
                if not keep_attr(n[8:], fw):
                    dropped.setdefault(name, set()).add(n[8:])
                    return ""
                return f'<attr name="{n}"/>'
            return a.group(0)
        body = re.sub(r'<attr\b([^>]*?)(?:/>|>.*?</attr>)', attr, body, flags=re.S)
        return f'<declare-styleable name="{name}">{body}</declare-styleable>'
    text = re.sub(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', styleable, text, flags=re.S)
    text = re.sub(r'<item name="android:(\w+)"[^>]*?(/>|>.*?</item>)',
                  lambda m: m.group(0) if keep_attr(m.group(1), fw) else "", text, flags=re.S)
    return text


def link(manifest, libs, repo):
    fw = framework_symbols()
    dropped = {}
    dirs = [os.path.join(ROOT, "src/main/res")]
    for d in libs:
        res = os.path.join(d, "res")
        if os.path.isdir(res) and os.listdir(res):
            out = os.path.join(T, "aar-res", os.path.basename(d))
            shutil.rmtree(out, ignore_errors=True)
            rewrite_res(res, out, fw, dropped)
            dirs.append(out)
    symbols = os.path.join(T, "r")
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-I", FRAMEWORK, "-F", os.path.join(T, "resources.ap_"), "--output-text-symbols", symbols, "-J", symbols]
    for d in dirs:
        if os.path.isdir(d):
            cmd += ["-S", d]
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        cmd += ["-A", os.path.join(ROOT, "src/main/assets")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit("aapt failed:\n" + r.stderr[-20000:])
    return os.path.join(symbols, "R.txt"), dropped


def read_symbols(path):
    syms = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            syms[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return syms


def restore_dropped(syms, dropped, ids):
    """Puts the android attrs that API 29 lacks back into their styleables with the runtime's ids,
    so that the libraries' R.styleable.X_android_y indices exist and point at the right values."""
    for name, attrs in dropped.items():
        key = ("styleable", name)
        if key not in syms:
            continue
        values = [int(x, 16) for x in re.findall(r"0x[0-9a-f]+", syms[key][1])]
        members = {}
        for (t, n), (_, v) in syms.items():
            if t == "styleable" and n.startswith(name + "_") and not v.startswith("{"):
                idx = int(v)
                if idx < len(values):
                    members[n] = values[idx]
        for a in attrs:
            if a in ids:
                members[f"{name}_android_{a}"] = ids[a]
        order = sorted(set(members.values()))
        syms[key] = ("int[]", "{ " + ", ".join(f"0x{x:08x}" for x in order) + " }")
        for n, v in members.items():
            syms[("styleable", n)] = ("int", str(order.index(v)))


def write_r(package, syms, keys, out):
    by_type = {}
    for (t, n) in keys:
        if (t, n) in syms:
            by_type.setdefault(t, []).append((n, *syms[(t, n)]))
    lines = [f"package {package};", "", "public final class R {"]
    for t in sorted(by_type):
        lines.append(f"  public static final class {t} {{")
        for n, kind, v in sorted(by_type[t]):
            v = v.replace("{", "{").strip()
            lines.append(f"    public static final {kind} {n} = {v};" if kind == "int" else
                         f"    public static final int[] {n} = {v};")
        lines.append("  }")
    lines.append("}")
    path = os.path.join(out, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write("\n".join(lines) + "\n")


def main(repo):
    os.makedirs(T, exist_ok=True)
    mirror_sources()
    libs = aars(repo)
    main_dirs = []
    for lib in libs:
        d = unpack(lib)
        if lib[0] != "test":
            main_dirs.append(d)
    drop_stale_classes(libs)
    inputs = hashlib.sha1()
    for base in ("src/main/res", "src/main/AndroidManifest.xml", "pom.xml", "tools/android.py"):
        p = os.path.join(ROOT, base)
        for f in sorted(glob.glob(p + "/**", recursive=True)) if os.path.isdir(p) else [p]:
            if os.path.isfile(f):
                inputs.update(f.encode() + open(f, "rb").read())
    stamp = os.path.join(T, "r", ".inputs")
    if os.path.exists(stamp) and open(stamp).read() == inputs.hexdigest():
        return
    manifest = merge_manifests(main_dirs)
    rtxt, dropped = link(manifest, main_dirs, repo)
    syms = read_symbols(rtxt)
    restore_dropped(syms, dropped, android_all_attrs(repo))
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    write_r(PACKAGE, syms, list(syms), gen)
    for d in main_dirs:
        lib_r = os.path.join(d, "R.txt")
        lm = os.path.join(d, "AndroidManifest.xml")
        if not os.path.exists(lib_r) or not os.path.exists(lm):
            continue
        package = ET.parse(lm).getroot().get("package")
        keys = [(p[1], p[2]) for p in (l.split(None, 3) for l in open(lib_r)) if len(p) == 4]
        if keys and package != PACKAGE:
            write_r(package, syms, keys, gen)
    config = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={T}/resources.ap_\n")
        f.write(f"android_merged_manifest={manifest}\n")
        f.write(f"android_custom_package={PACKAGE}\n")
        if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
            f.write(f"android_merged_assets={ROOT}/src/main/assets\n")
    open(stamp, "w").write(inputs.hexdigest())


if __name__ == "__main__":
    main(sys.argv[1])
