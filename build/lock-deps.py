#!/usr/bin/env python3
"""Resolve deps/libs.txt with Maven (dependency:tree = POMs only, no jar downloads),
give every AAR its real type (androidx POMs often omit <type>aar</type>), drop
Kotlin-multiplatform root modules, and write the flat list into deps/pom.xml
between the LOCK markers (each entry with all transitive deps excluded)."""
import os, re, subprocess, sys, xml.etree.ElementTree as ET
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
m2 = os.environ.get("M2_REPO", os.path.expanduser("~/.m2/repository"))
NS = {"m": "http://maven.apache.org/POM/4.0.0"}
tops, pins = [], []
for line in open(os.path.join(root, "deps/libs.txt")):
    w = line.split()
    if not w or w[0].startswith("#"): continue
    if w[0] == "top": tops.append(w[1].split(":"))
    elif w[0] == "pin": pins += [(w[1], a, w[2]) for a in w[3:]]
dep = lambda g, a, v, t: f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type></dependency>"
work = os.path.join(root, "deps/target/lock"); os.makedirs(work, exist_ok=True)
def vkey(v): return [(0, int(x), "") if x.isdigit() else (1, 0, x) for x in re.split(r"[.-]", v)]
def tree(pins):
    """Maven's tree (verbose): POMs only, nothing else downloaded. Returns [(g, a, v, omitted)]."""
    seed = ["<project xmlns='http://maven.apache.org/POM/4.0.0'><modelVersion>4.0.0</modelVersion>",
            "<groupId>lock</groupId><artifactId>seed</artifactId><version>1</version><packaging>pom</packaging>",
            "<dependencyManagement><dependencies>"]
    seed += [dep(g, a, v, t) for (g, a), v in sorted(pins.items()) for t in ("jar", "aar")]
    seed += ["</dependencies></dependencyManagement><dependencies>"]
    seed += [dep(g, a, v, t) for g, a, v, t in tops] + ["</dependencies></project>"]
    open(os.path.join(work, "pom.xml"), "w").write("\n".join(seed))
    subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(work, "pom.xml"),
                    "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree", "-Dverbose",
                    "-DoutputFile=" + os.path.join(work, "tree.txt")], check=True)
    nodes = []
    for line in open(os.path.join(work, "tree.txt")).read().splitlines()[1:]:
        body = re.sub(r"^[|+\\ -]*\(?", "", line)
        c = body.split(" ")[0].split(":")
        m = re.search(r"version managed from ([^;) ]+)", body)
        nodes.append((c[0], c[1], c[-2], " - omitted" in body, m.group(1) if m else c[-2]))
    return nodes
# Gradle-like "highest requested version wins" (Maven's nearest-wins picks old versions:
# appcompat's drawerlayout 1.0.0 over material's 1.1.1); explicit pins always win.
user = {(g, a): v for g, a, v in pins}
for tg, ta, tv, _ in tops: user.setdefault((tg, ta), tv)
auto = {}
for _ in range(8):
    nodes = tree({**auto, **user})
    want = {}
    for g, a, v, _, asked in nodes:
        for x in (v, asked):
            if (g, a) not in user and vkey(x) > vkey(want.get((g, a), "0")): want[(g, a)] = x
    if all(auto.get(k) == v for k, v in want.items()): break
    auto.update(want)
else:
    sys.exit("versions did not settle")
def pom(g, a, v):
    p = os.path.join(m2, g.replace(".", "/"), a, v, f"{a}-{v}.pom")
    return ET.parse(p).getroot() if os.path.exists(p) else None
out, seen = [], set()
for g, a, v, omitted, _ in nodes:
    if omitted or (g, a) in seen: continue
    seen.add((g, a))
    x = pom(g, a, v)
    if x is None: sys.exit(f"no POM for {g}:{a}:{v} (version not served? pin another)")
    packaging = x.findtext("m:packaging", "jar", NS)
    kids = {d.findtext("m:artifactId", "", NS) for d in x.findall("m:dependencies/m:dependency", NS)
            if d.findtext("m:groupId", "", NS) == g}
    if packaging == "pom" or kids & {a + "-android", a + "-jvm"}:
        continue  # BOM or multiplatform root: its -android/-jvm child is in the tree
    t = "aar" if packaging == "aar" else "jar"
    out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
               + (f"<type>aar</type><optional>true</optional>" if t == "aar" else "")
               + "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
p = os.path.join(root, "deps/pom.xml"); s = open(p).read()
s = re.sub(r"(<!-- LOCK BEGIN[^\n]*\n).*?(\s*<!-- LOCK END)", lambda m: m.group(1) + "\n".join(sorted(out)) + m.group(2), s, flags=re.S)
open(p, "w").write(s)
print("raised to the highest requested version: " + " ".join(sorted(set(f"{a}:{v}" for g, a, v, o, asked in nodes if not o and vkey(v) > vkey(asked) and (g, a) not in user))))
print(f"{len(out)} artifacts ({sum('<type>aar' in o for o in out)} AARs) written to deps/pom.xml")
