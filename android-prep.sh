#!/bin/sh
# Run by exec-maven-plugin in generate-sources (see pom.xml). Input: target/aars-{main,test}.txt,
# the ':'-separated paths of all .aar dependencies (incl. transitive) written by
# maven-dependency-plugin:build-classpath.
#  1. unpack each .aar to target/aar/<name>/ and extract its classes.jar + libs/*.jar into
#     target/classes (test-only aars such as androidx.test:monitor into target/test-classes),
#     which puts them on javac's and surefire's classpath. Redone only when the aar list changes;
#     then target/classes and target/test-classes are wiped first (they are rebuilt later anyway).
#  2. aapt (v1): src/main/res + every aar's res/ (+ src/main/assets) -> target/resources.ap_, plus R.java with final
#     ids for the app package and every library package (--extra-packages).
set -eu
: "${AAPT:=aapt}"
: "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
T=${TARGET:-target}

aars() { tr ':' '\n' < "$T/aars-$1.txt" | grep '\.aar$' || true; }
unpacked() { echo "$T/aar/$(basename "$1" .aar)-$(printf %s "$1" | cksum | cut -d' ' -f1)"; }

stamp=$(cat "$T/aars-main.txt" "$T/aars-test.txt")
if [ "$stamp" != "$(cat "$T/aar/.stamp" 2>/dev/null)" ] || [ ! -d "$T/classes" ]; then
  rm -rf "$T/aar" "$T/classes" "$T/test-classes"
  for scope in main test; do
    dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
    mkdir -p "$dest"
    for aar in $(aars $scope); do
      d=$(unpacked "$aar")
      mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
      done
      # aapt2-era syntax that aapt v1 rejects (all rewrites are semantically neutral):
      #  <id name="x"/> -> <item type="id" name="x"/>;  <attr format="f" name="android:x"/> in a
      #  declare-styleable -> drop the format;  forward references "@id/x" -> "@+id/x"
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*/*.xml' -exec sed -i \
          -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      fi
    done
  done
  echo "$stamp" > "$T/aar/.stamp"
fi

# skip aapt (and thus javac's recompile of the huge R.java files) when nothing changed
if [ -f "$T/resources.ap_" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml \
     "$T/aar/.stamp" -newer "$T/resources.ap_" | head -n 1)" ]; then
  echo "android-prep: resources up to date"; exit 0
fi

res_args="-S src/main/res"
[ -d src/main/assets ] && res_args="$res_args -A src/main/assets"
pkgs="com.solvolio.common:com.solvolio.tool"
for aar in $(aars main); do
  d=$(unpacked "$aar")
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue   # no resources -> no R class needed
  res_args="$res_args -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  case ":$pkgs:" in *":$p:"*) ;; *) pkgs="${pkgs:+$pkgs:}$p" ;; esac
done

rm -rf "$T/generated-sources/r" "$T/resources.ap_" && mkdir -p "$T/generated-sources/r"
set -x
# shellcheck disable=SC2086  # word splitting of $res_args is intended
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK_RES" \
  $res_args \
  --extra-packages "$pkgs" \
  -J "$T/generated-sources/r" \
  --output-text-symbols "$T" \
  -F "$T/resources.ap_"
