#!/usr/bin/env bash
# Usage: aapt.sh <basedir> <builddir> <main-aar-list-file> <test-aar-list-file>
# 1. unzips every AAR (main + test scope) under <builddir>/aars/<name>
# 2. copies classes.jar + libs/*.jar contents into <builddir>/classes (main) and
#    <builddir>/test-classes (test-only AARs such as androidx.test:monitor)
# 3. runs aapt over src/main/res + each main AAR's res/ (patched for aapt v1), generating the
#    app's R.java plus a thin R per library package, and the binary resources apk (.ap_).
# 4. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASE=$1; OUT=$2; MAIN_LIST=$3; TEST_LIST=$4
RES_SKIP_PKG_REGEX=${RES_SKIP_PKG_REGEX:-^android\.(support|arch)\.}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$OUT/aars; GEN=$OUT/generated-sources/r; RES_OUT=$OUT/android
mkdir -p "$AARS" "$GEN" "$RES_OUT" "$OUT/classes" "$OUT/test-classes" "$OUT/test-classes/com/android/tools"

split() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }
MAIN=$(split "$MAIN_LIST"); ALL=$(split "$TEST_LIST")

unpack() { # $1=aar $2=classes dest
  local aar=$1 dest=$2 name; name=$(basename "$aar" .aar)
  local d=$AARS/$name
  if [ ! -f "$d/.stamp" ] || [ "$aar" -nt "$d/.stamp" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    # aapt (v1) compatibility fixes for aapt2-era library resources:
    #  <id name="x"/>                     -> <item type="id" name="x"/>
    #  <attr format="f" name="android:x"/> -> <attr name="android:x"/>  (re-declared framework attr)
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      #  forward references "@id/x" in layouts (aapt2 accepts them) -> "@+id/x"
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.stamp"
  fi
  local mark=$dest/META-INF/aars/$name
  if [ ! -f "$mark" ] || [ "$d/.stamp" -nt "$mark" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/*' >/dev/null 2>&1
    done
    mkdir -p "$(dirname "$mark")"; touch "$mark"
  fi
  return 0
}
for a in $MAIN; do unpack "$a" "$OUT/classes"; done
for a in $ALL; do echo "$MAIN" | grep -qxF "$a" || unpack "$a" "$OUT/test-classes"; done

# resource dirs + library packages
SARGS=(-S "$BASE/src/main/res")
# module R classes that the code imports besides the app's own (thin, over the app's ids)
PKGS=(com.dravenix.base.framework dc.android.bridge)
for a in $MAIN; do
  d=$AARS/$(basename "$a" .aar)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
  # Old support-library AARs (android.support.*) clash with their androidx twins in aapt
  # ("Attribute ... already defined with incompatible format"): their res/ is left out and
  # their R classes (generated below) resolve to the androidx resources of the same names.
  if [[ "$pkg" =~ $RES_SKIP_PKG_REGEX ]]; then continue; fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && SARGS+=(-S "$d/res")
done
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

# Skip aapt when nothing changed since the last run (keeps javac incremental).
STAMP=$RES_OUT/.aapt-stamp
if [ -f "$STAMP" ] && [ -f "$RES_OUT/resources.ap_" ] && [ -d "$GEN" ] && \
   [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "$MAIN_LIST" "$0" -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  echo "aapt: up to date"
else
  rm -rf "$GEN"; mkdir -p "$GEN"
  # R.java for the app package only (one copy of every id, constant ints).
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$BASE/src/main/AndroidManifest.xml" "${SARGS[@]}" "${ASSETS[@]}" \
    -I "$FW" -J "$GEN" -F "$RES_OUT/resources.ap_"
  APP_R=$GEN/${APP_PKG//.//}/R.java
  # Make the nested classes (R.attr, R.id, ...) subclassable ...
  sed -i -E 's/^    public static final class ([a-z]+) \{/    public static class \1 {/' "$APP_R"
  KINDS=$(sed -n -E 's/^    public static class ([a-z]+) \{.*/\1/p' "$APP_R")
  # ... and give every library package a thin R whose nested classes extend the app's:
  # library bytecode's getstatic androidx/appcompat/R$id.foo resolves through the superclass.
  for pkg in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
    [ "$pkg" = "$APP_PKG" ] && continue
    f=$GEN/${pkg//.//}/R.java; mkdir -p "$(dirname "$f")"
    { echo "package $pkg;"; echo "public final class R {"; echo "    private R() {}"
      for k in $KINDS; do echo "    public static final class $k extends $APP_PKG.R.$k { private $k() {} }"; done
      echo "}"; } > "$f"
  done
  touch "$STAMP"
  echo "aapt: $(( ${#SARGS[@]} / 2 )) res dirs, R for $APP_PKG + ${#PKGS[@]} library packages"
fi
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$RES_OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
