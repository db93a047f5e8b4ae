#!/usr/bin/env bash
# Android build step for Maven: unpacks the AARs that Maven copied to target/aar, puts their
# classes into target/classes, makes their res readable for Debian's aapt (API 29), and lets aapt
# write R (for the app and each library package) and the resources apk that Robolectric loads.
set -euo pipefail
T=target; G=$T/generated-sources/r; A=com.zenrarex.parental_control
rm -rf $T/aars $G; mkdir -p $T/aars $G $T/classes $T/test-classes/com/android/tools
S=(); P=()
for a in $T/aar/*.aar; do
  d=$T/aars/$(basename "$a" .aar); unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d $T/classes
  P+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  [ -d "$d/res" ] || continue
  rm -rf "$d"/res/*-v3[1-9]* "$d"/res/*-v[4-9][0-9]*
  find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e 's/<id name=/<item type="id" name=/g;
    s/<attr format="[^"]*" name="android:/<attr name="android:/g; s/(<attr name="android:[^"]*") format="[^"]*"/$1/g;
    s#<dimen name="([^"]+)">([^<]*%)</dimen>#<item type="dimen" format="fraction" name="$1">$2</item>#g' {} +
  mkdir -p "$d/res/values"
  { echo '<resources>'; awk '$2=="id"{print "<item type=\"id\" name=\""$3"\"/>"}' "$d/R.txt" 2>/dev/null; echo '</resources>'; } > "$d/res/values/zz_ids.xml"
  S+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${S[@]}" -J $G -F $T/resources.ap_
R=$G/${A//.//}/R.java
sed -i 's/public static final class/public static class/' "$R"
for p in $(printf '%s\n' "${P[@]}" | sort -u | grep -vx $A); do
  mkdir -p "$G/${p//.//}"
  { echo "package $p; public final class R {"
    grep -o 'public static class [a-z]*' "$R" | awk -v a=$A '{print $0" extends "a".R."$4" {}"}'
    echo "}"; } > "$G/${p//.//}/R.java"
done
javac -nowarn -d $T/classes $(find $G -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" $A > $T/test-classes/com/android/tools/test_config.properties
