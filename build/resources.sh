#!/bin/bash
# Builds the app's Android resources with Debian's aapt2 (package "aapt", 2.19) against the API-29
# framework-res.apk (package "android-framework-res"), for Robolectric.
#
# Usage: resources.sh ROOT_DIR TARGET_DIR   (called by app/pom.xml in generate-resources)
# In:  ROOT/src/main/res, ROOT/src/main/AndroidManifest.xml, ROOT/src/main/assets (if any),
#      the AARs that the libs module copied to ROOT/libs/target/aars/*.aar,
#      the checked-in R.java files (com.ixlevel.aiglass, base_lib, res_lib, rm.com.audiowave): their ids are
#      the ids every resource gets (aapt2 --stable-ids).
# Out: TARGET/resources.ap_                  resources.arsc + compiled xml + merged manifest + assets
#      TARGET/AndroidManifest.xml            the app manifest merged with the AARs' manifests
#      TARGET/generated-r/**/R.java          R classes of the AAR packages only (final ids)
#      TARGET/test-config/com/android/tools/test_config.properties   read by Robolectric
#      TARGET/res-work/                      intermediate files (R.txt, stable ids, id check report)
set -euo pipefail

ROOT=$(cd "$1" && pwd)
mkdir -p "$2"
TARGET=$(cd "$2" && pwd)
TOOLS=$ROOT/build/res-tools
W=$TARGET/res-work
FW=/usr/share/android-framework-res/framework-res.apk
APP_ID=com.ixlevel.aiglass
MIN_SDK=24
RJ=$ROOT/src/main/java
R_FILES=$RJ/com/ixlevel/aiglass/R.java,$RJ/com/ixlevel/base_lib/R.java,$RJ/com/ixlevel/res_lib/R.java,$RJ/rm/com/audiowave/R.java

if ! command -v aapt2 >/dev/null || ! command -v aapt >/dev/null || [ ! -f $FW ]; then
  echo "resources.sh: needs Debian's aapt2/aapt and framework-res.apk: apt-get install aapt android-framework-res" >&2
  exit 1
fi
mkdir -p "$W"

# 1. the AARs (the newest version of each artifact), unpacked: res/, R.txt, AndroidManifest.xml, assets/
mapfile -t AARS < <(python3 - "$ROOT/libs/target/aars" <<'EOF'
import os, re, sys
best = {}
for f in sorted(os.listdir(sys.argv[1])):
    m = re.match(r"(.+?)-(\d[^-]*(?:-[A-Za-z][A-Za-z0-9.]*)?)\.aar$", f)
    if not m:
        continue
    key = tuple(int(x) if x.isdigit() else 0 for x in re.split(r"[.-]", m.group(2)))
    if m.group(1) not in best or key > best[m.group(1)][0]:
        best[m.group(1)] = (key, f)
for _, f in sorted(best.values(), key=lambda x: x[1]):
    print(os.path.join(sys.argv[1], f))
EOF
)
[ ${#AARS[@]} -gt 0 ] || { echo "resources.sh: no AARs in $ROOT/libs/target/aars (build the libs module first)" >&2; exit 1; }
AAR_DIRS=()
for a in "${AARS[@]}"; do
  d=$W/aar/$(basename "$a" .aar)
  if [ ! -f "$d/.done" ] || [ "$a" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && unzip -q -o "$a" 'res/*' R.txt AndroidManifest.xml 'assets/*' 2>/dev/null || true)
    touch "$d/.done"
  fi
  AAR_DIRS+=("$d")
done

# 2. framework resource names that aapt2 can see (API 29)
[ -s "$W/fw29-names.txt" ] || aapt dump resources $FW \
  | grep -oE "spec resource 0x01[0-9a-f]{6} android:[A-Za-z_]+/[^:]+" | awk '{print $4}' | sed 's/^android://' \
  > "$W/fw29-names.txt"

# 3. AAR res made digestible for aapt2 2.19 and compiled; redone only when the AAR set or the tool changes
KEY=$( (printf '%s\n' "${AARS[@]}"; md5sum "$TOOLS/prep_res.py") | md5sum | cut -d' ' -f1)
if [ "$(cat "$W/libres.key" 2>/dev/null)" != "$KEY" ]; then
  rm -rf "$W/libres" "$W/flat-lib"; mkdir -p "$W/flat-lib"
  WITH_RES=()
  for d in "${AAR_DIRS[@]}"; do [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && WITH_RES+=("$d"); done
  python3 "$TOOLS/prep_res.py" "$W/libres" "$W/fw29-names.txt" "${WITH_RES[@]}" > "$W/prep_res.log"
  ls -d "$W"/libres/*/res | xargs -P 8 -I{} sh -c 'aapt2 compile --dir "$1" -o "$2/$(basename $(dirname "$1")).zip"' _ {} "$W/flat-lib"
  echo "$KEY" > "$W/libres.key"
fi

# 4. the app's res (the whole dir each time; aapt2 compile is quick), data binding layouts unwrapped first
APP_RES=$W/app-res
python3 "$TOOLS/unwrap_layouts.py" "$ROOT/src/main/res" "$APP_RES"
rm -f "$W/app.zip"
aapt2 compile --dir "$APP_RES" -o "$W/app.zip"

# 5. merged manifest; ids pinned to the R.java files
python3 "$TOOLS/merge_manifest.py" "$ROOT/src/main/AndroidManifest.xml" "$TARGET/AndroidManifest.xml" $APP_ID \
  "$W/fw29-names.txt" "${AAR_DIRS[@]}"
python3 "$TOOLS/stable_ids.py" "$W/stable-ids.txt" $APP_ID "$R_FILES" "$APP_RES" "$W"/libres/*/res

# 6. link: the lowest priority library first, other libraries as overlays, the most specific ones later,
#    the app last (it overrides every library)
LAST="appcompat-resources appcompat constraintlayout material"
IN=(); BASE=
for z in "$W"/flat-lib/*.zip; do
  n=$(basename "$z" .zip)
  case "$n" in androidx.core.core-[0-9]*) BASE=$z; continue;; esac
  skip=; for l in $LAST; do [[ "$n" =~ ^[a-z.]*\.$l-[0-9] ]] && skip=1; done
  [ -n "$skip" ] || IN+=(-R "$z")
done
for l in $LAST; do for z in "$W"/flat-lib/*.$l-[0-9]*.zip; do [ -f "$z" ] && IN+=(-R "$z"); done; done
IN+=(-R "$W/app.zip")
ASSETS=()
for d in "${AAR_DIRS[@]}" "$ROOT/src/main"; do [ -d "$d/assets" ] && ASSETS+=(-A "$d/assets"); done
rm -f "$TARGET/resources.ap_"
aapt2 link --auto-add-overlay -I $FW --min-sdk-version $MIN_SDK \
  --manifest "$TARGET/AndroidManifest.aapt2.xml" \
  --stable-ids "$W/stable-ids.txt" --emit-ids "$W/emitted-ids.txt" \
  --output-text-symbols "$W/R.txt" "${ASSETS[@]}" \
  -o "$TARGET/resources.ap_" "$BASE" "${IN[@]}"

# 7. R classes of the AAR packages (the app's and its modules' R classes are the checked-in ones)
rm -rf "$TARGET/generated-r"
python3 "$TOOLS/gen_r.py" "$W/R.txt" "$TOOLS/fw-attrs-api30-35.txt" "$TARGET/generated-r" \
  com.ixlevel,rm.com.audiowave "${AAR_DIRS[@]}" > "$W/gen_r.log"
head -1 "$W/gen_r.log"

# 8. every id against the checked-in R.java files
python3 "$TOOLS/verify_ids.py" "$W/R.txt" "$W/id-report.txt" ${R_FILES//,/ }

# 9. Robolectric's build-system properties
mkdir -p "$TARGET/test-config/com/android/tools"
cat > "$TARGET/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$TARGET/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_ID
EOF
