#!/usr/bin/env bash
# Turns the AAR dependencies into what javac, aapt and Robolectric need (see README):
# merged classes folders, R sources made by Debian's aapt, the resource apk and
# Robolectric's test_config.properties.  Args: project dir, build dir.
set -euo pipefail
base=$1; out=$2/android; app=com.allarel.fantasy.wallpaper
rm -rf "$out"; mkdir -p "$out"/classes-main "$out"/classes-test "$out"/r "$out"/config/com/android/tools
manifest=$base/src/main/AndroidManifest.xml
[ -f "$manifest" ] || { manifest=$out/AndroidManifest.xml
  echo "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"$app\"/>" > "$manifest"; }
main=$(tr ':' '\n' < "$2/aar-main.txt")
resdirs=(); pkgs=()
i=0
for aar in $(tr ':' '\n' < "$2/aar-test.txt"); do
  i=$((i+1)); d=$out/aar/$i; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  dest=$out/classes-test; grep -qxF "$aar" <<< "$main" && dest=$out/classes-main
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/*'; done
  [ "$dest" = "$out/classes-main" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 does not read aapt2-era values: <id name=../> and format= on android: attrs
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    resdirs+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
appres=(); [ -d "$base/src/main/res" ] && appres=(-S "$base/src/main/res")
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$app" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$manifest" -I "${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}" \
  "${appres[@]}" "${resdirs[@]}" --extra-packages "$extra" -J "$out/r" -F "$out/resources.ap_"
cp "$manifest" "$out/AndroidManifest.xml" 2>/dev/null || true
cat > "$out/config/com/android/tools/test_config.properties" <<CFG
android_resource_apk=$out/resources.ap_
android_merged_manifest=$out/AndroidManifest.xml
android_custom_package=$app
CFG
