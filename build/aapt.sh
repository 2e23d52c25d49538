#!/bin/bash
# Android resources with Debian's aapt 1 (no SDK, no Gradle).
#  1. pass 1: link app res + every AAR res -> names of all resources
#  2. public.xml from the committed R.java files (only names that exist), so aapt keeps their ids
#  3. pass 2: resources.ap_ + R.java for every package (the app's, the project's libraries', the AARs');
#     the committed R.java files stay in the tree, out of the build (build/sources.sh)
#  4. check every committed id resolves to its own name; write Robolectric's test_config.properties
#  5. strip the javadoc from the generated R.java (5x smaller) and javac them into CLASSES
# Usage: aapt.sh SRC_MAIN AAR_OUT TARGET R_PACKAGE CLASSES [EXTRA_PACKAGES]
#   SRC_MAIN  dir with AndroidManifest.xml, res/, java/ (and optional assets/)
#   AAR_OUT   deps module's target/aar (resdirs.txt from unpack-aars.sh)
#   TARGET    output dir (app/target)
#   R_PACKAGE package that gets the main generated R (the manifest's)
#   EXTRA_PACKAGES colon-separated project packages that use R too (those with a committed R are added)
#   CLASSES   where the generated R classes are compiled to (the app's target/classes)
set -euo pipefail
src=$(cd "$1" && pwd) aar=$(cd "$2" && pwd) target=$3 rpkg=$4 classes=$5 extra=${6:-}
fw=${AAPT_FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "missing aapt: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "missing $fw: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$target"; target=$(cd "$target" && pwd)
work=$target/aapt gen=$target/generated-sources/r cfg=$target/robolectric-config/com/android/tools
manifest=$src/AndroidManifest.xml assets=$src/assets
# the app's R first: where two committed R files disagree on an id, the first one wins
committed=$(grep -rl --include=R.java '^public final class R\b' "$src/java" | awk -v a="${rpkg//.//}/R.java" '{ print (index($0, a) ? 0 : 1) " " $0 }' | sort | cut -d' ' -f2- || true)

stamp=$( { cat "$aar/stamp"; echo "$rpkg $extra $fw"; cat "$manifest" $committed; find "$src/res" -type f -printf '%P %s %T@\n' | sort;
           [ -d "$assets" ] && find "$assets" -type f -printf '%P %s %T@\n' | sort; cat "$0"; } | md5sum)
if [ -f "$work/stamp" ] && [ "$(cat "$work/stamp")" = "$stamp" ] && [ -f "$classes/${rpkg//.//}/R.class" ]; then echo "aapt: resources unchanged"; exit 0; fi
rm -rf "$work" "$gen" "$cfg"; mkdir -p "$work/public/values" "$gen" "$cfg"

# packages: rpkg, the project's (committed R or EXTRA_PACKAGES) and the AARs' all get a generated R
own=$(for f in $committed; do sed -n 's/^package \([a-zA-Z0-9_.]*\);.*/\1/p' "$f"; done; echo "${extra//:/$'\n'}")
libpkgs=$( { echo "$own"; cut -d' ' -f1 "$aar/resdirs.txt"; } | sed '/^$/d' | sort -u | grep -vxF "$rpkg" || true)
resargs=(-S "$src/res"); while read -r p d; do resargs+=(-S "$d"); done < "$aar/resdirs.txt"
common=(-f --auto-add-overlay -M "$manifest" -I "$fw")
[ -d "$assets" ] && common+=(-A "$assets")

# no manifest merger: FirebaseApp finds its components only in the meta-data of this service
if ! grep -q 'com.google.firebase.components.ComponentDiscoveryService' "$manifest" &&
   regs=$(cat "$aar"/aar/*/AndroidManifest.xml | grep -o 'com\.google\.firebase\.components:[A-Za-z0-9_.$]*' | sort -u) && [ -n "$regs" ]; then
  svc="        <service android:name=\"com.google.firebase.components.ComponentDiscoveryService\" android:exported=\"false\">"
  for r in $regs; do svc+=$'\n'"            <meta-data android:name=\"$r\" android:value=\"com.google.firebase.components.ComponentRegistrar\" />"; done
  svc+=$'\n'"        </service>"
  SVC="$svc" perl -0777 -pe 's{(\s*</application>)}{\n$ENV{SVC}$1}' "$manifest" > "$work/AndroidManifest.xml"
  manifest=$work/AndroidManifest.xml; common=(-f --auto-add-overlay -M "$manifest" -I "$fw"); [ -d "$assets" ] && common+=(-A "$assets")
fi

# pass 1: every resource name (R names use '_' where resource names have '.')
aapt package "${common[@]}" "${resargs[@]}" -F "$work/pass1.ap_"
aapt dump resources "$work/pass1.ap_" | sed -n 's/^ *spec resource \(0x[0-9a-f]*\) [^:]*:\([^/]*\)\/\([^:]*\):.*/\2 \3/p' > "$work/names.txt"

# public.xml: committed ids, only for resources that exist; conflicting ids fail the build
awk -v out="$work/public/values/public.xml" '
  FNR == NR { key = $1 "/" $2; gsub(/[.:-]/, "_", key); real[key] = $1 " " $2; next }
  /public static final class [a-z_]+/ { for (i = 1; i <= NF; i++) if ($i == "class") cls = $(i + 1); sub(/[^a-z_].*/, "", cls); next }
  cls != "styleable" && cls != "attr" && cls != "anim" && /public static final int [A-Za-z0-9_]+ *= *(0x[0-9a-fA-F]+|[0-9]+) *;/ {
    s = $0; sub(/.*public static final int /, "", s); name = s; sub(/ *=.*/, "", name)
    id = s; sub(/.*= */, "", id); sub(/ *;.*/, "", id); id = id ~ /^0x/ ? tolower(id) : sprintf("0x%08x", id); key = cls "/" name
    if (key in seen && seen[key] != id) { print "aapt.sh: " key " has ids " seen[key] " and " id ", keeping the first" > "/dev/stderr"; next }
    if (id in owner && owner[id] != key) { print "aapt.sh: id " id " used by " owner[id] " and " key > "/dev/stderr"; bad = 1 }
    seen[key] = id; owner[id] = key
    if (key in real) { split(real[key], r, " "); if (!(key in done)) { pub[++n] = sprintf("  <public type=\"%s\" name=\"%s\" id=\"%s\"/>", r[1], r[2], id); done[key] = 1
        # ids made by "@+id/" in layouts are defined too late for the public check: define them here
        if (r[1] == "id") pub[++n] = sprintf("  <item type=\"id\" name=\"%s\"/>", r[2]) } }
    else missing++
  }
  END {
    print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" > out
    for (i = 1; i <= n; i++) print pub[i] > out
    print "</resources>" > out
    printf "aapt.sh: %d lines of public.xml from committed R files, %d names not in res/ skipped\n", n, missing
    exit bad
  }' "$work/names.txt" $committed

# pass 2: final resource apk and R.java for the packages without a committed R
aapt package "${common[@]}" -m -J "$gen" -S "$work/public" "${resargs[@]}" -F "$target/resources.ap_" \
  --custom-package "$rpkg" ${libpkgs:+--extra-packages "$(echo $libpkgs | tr ' ' ':')"}

# styleables lost android:lStar (see fix-aar-res.sh): alias X_android_lStar to X_lStar so
# library code compiled against the real R still links (it then reads app:lStar)
find "$gen" -name R.java -print0 | xargs -0 perl -i -pe 's/^(\s*public static (?:final )?int (\w+)_lStar\s*=\s*(\d+);)$/$1\n        public static final int $2_android_lStar = $3;/'

find "$gen" -name R.java -print0 | xargs -0 -r -n 8 -P 4 perl -0777 -i -pe 's{\s*/\*\*.*?\*/}{}gs'
mkdir -p "$classes"
find "$gen" -name R.java > "$work/r-files.txt"
javac --release 17 -nowarn -implicit:none -encoding UTF-8 -d "$classes" @"$work/r-files.txt"

# every committed id must name the same resource in the final table
aapt dump resources "$target/resources.ap_" | sed -n 's/^ *spec resource \(0x[0-9a-f]*\) [^:]*:\([^/]*\)\/\([^:]*\):.*/\1 \2\/\3/p' > "$work/final.txt"
awk 'FNR == NR { n = $2; gsub(/[.:-]/, "_", n); have[$1] = n; next }
     /<public / { match($0, /type="[^"]*"/); t = substr($0, RSTART + 6, RLENGTH - 7); match($0, /name="[^"]*"/); n = substr($0, RSTART + 6, RLENGTH - 7)
       match($0, /id="[^"]*"/); id = substr($0, RSTART + 4, RLENGTH - 5); k = t "/" n; gsub(/[.:-]/, "_", k)
       if (have[id] != k) { print "aapt.sh: " k " wanted " id ", got " have[id] > "/dev/stderr"; bad = 1 } }
     END { exit bad }' "$work/final.txt" "$work/public/values/public.xml"

cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_merged_resources=$src/res
android_merged_assets=$assets
android_resource_apk=$target/resources.ap_
android_custom_package=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)
PROPS
echo "$stamp" > "$work/stamp"
echo "aapt: $(wc -l < "$work/final.txt") resources, R.java for $(find "$gen" -name R.java | wc -l) packages"
