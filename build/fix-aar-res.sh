#!/bin/bash
# Make AAR resources (written for aapt2 / compileSdk 34+) linkable by Debian's aapt 1
# against the API-29 framework-res.apk. Edits the unpacked copies under DIR/*/res only.
#  - drop resource dirs qualified -v30 and up (they use API 30+ framework names such as
#    @android:color/system_neutral1_600); the unqualified variants remain
#  - <id name="x"/> -> <item type="id" name="x"/>          (aapt 1 has no <id> tag)
#  - inline <macro> values at each @macro/ use, drop the macros    (aapt 2 only)
#  - "@id/x" -> "@+id/x" (forward references within one layout)
#  - <dimen name="x">30%</dimen> -> <item name="x" type="dimen">30%</item>
#  - drop repeated <attr> lines inside one <declare-styleable>     (aapt 1 rejects them)
#  - drop <attr name="android:lStar"/> (API 31) from styleables; aapt.sh adds R alias fields
set -euo pipefail
dir=$1
find "$dir" -path '*/res/*' -maxdepth 3 -type d | grep -E -- '-v(3[0-9])(-|$)' | xargs -r rm -rf
inplace() { # inplace PERL_CODE PATTERN: run perl -0777 -i -pe on the XML files containing PATTERN
  { grep -rlZ --include="*.xml" -e "$2" "$dir" || true; } | xargs -0 -r perl -0777 -i -pe "$1"; }
inplace 's{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g; s{<id name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g' '<id name='
# a library may not give a framework attr a format: <attr format="x" name="android:y"/> -> <attr name="android:y"/>
inplace 's{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g; s{<attr name="(android:[^"]+)" format="[^"]*"}{<attr name="$1"}g' 'name="android:' 
# aapt 1 links ids in file order: a forward reference "@id/x" to a later "@+id/x" fails
inplace 's{"\@id/}{"\@+id/}g' '"@id/'
# aapt 1 takes a fraction only as <item type="dimen">, not as <dimen>
inplace 's{<dimen name="([^"]+)">([0-9.]+%p?)</dimen>}{<item name="$1" type="dimen">$2</item>}g' '%</dimen>'
# android:attr/lStar is API 31, unknown to the API-29 framework-res.apk: drop it from styleables
# (core's ColorStateListItem keeps its own lStar; aapt.sh aliases the R field *_android_lStar)
inplace 's{\s*<attr name="android:lStar"\s*/>}{}g' 'android:lStar'
macros=$(grep -rl --include='*.xml' '<macro ' "$dir" || true)
if [ -n "$macros" ]; then
  perl -0777 -ne 'while (/<macro name="([^"]+)">([^<]*)<\/macro>/g) { print "$1\t$2\n" }' $macros > "$dir/macros.tsv"
  perl -0777 -i -pe 's{\s*<macro name="[^"]+">[^<]*</macro>}{}g' $macros
  MACROS="$dir/macros.tsv" perl -0777 -i -pe '
    BEGIN { local $/ = "\n"; open my $f, "<", $ENV{MACROS} or die; while (<$f>) { chomp; my ($k, $v) = split /\t/, $_, 2; $m{$k} = $v } }
    1 while s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : die "unknown macro $1\n"}ge;' \
    $(grep -rl --include='*.xml' '@macro/' "$dir")
fi
inplace 's{(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)}{ my ($o, $b, $c) = ($1, $2, $3); my %s;
    $b =~ s{(\s*<attr name="([^"]+)"\s*/>)}{ $s{$2}++ ? "" : $1 }ge; "$o$b$c" }gse' '<declare-styleable' 
echo "fix-aar-res: aapt 1 fixes applied"
