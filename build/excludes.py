#!/usr/bin/env python3
"""Finds the first-commit Java files that compile against what exists, and writes the others
into pom.xml's compiler excludes (between <!--EXCLUDES--> markers) and build/excluded.txt.

Run after `mvn generate-sources` (it needs target/classes with the unpacked AARs, the generated R
and target/cp.txt from `mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt`).
Usage: python3 build/excludes.py
"""
import os, re, subprocess, sys

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
ROOT = 'src/main/java/'
def java_files(d):
    return sorted(os.path.join(r, f) for r, _, fs in os.walk(d) for f in fs if f.endswith('.java'))
project = java_files('src/main/java')
fixed = java_files('stubs') + java_files('target/generated-sources/r')
cp = 'target/classes:' + open('target/cp.txt').read().strip()
# Kotlin output (classes of the .kt files) when a Maven build made it
if os.path.isdir('target/kotlin-classes'):
    cp = 'target/kotlin-classes:' + cp
included = set(project)
out = '/tmp/excludes-javac'
os.makedirs(out, exist_ok=True)
while True:
    with open('/tmp/excludes-files.txt', 'w') as f:
        f.write('\n'.join(sorted(included) + fixed))
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-proc:none', '-Xmaxerrs', '100000',
                        '-implicit:none', '-d', out, '-cp', cp, '@/tmp/excludes-files.txt'],
                       capture_output=True, text=True)
    bad = set(m for m in re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M))
    if r.returncode == 0 and not bad:
        break
    outside = [b for b in bad if b not in included]
    if outside:
        sys.stderr.write(r.stderr)
        sys.exit('errors outside the first-commit files: ' + ' '.join(sorted(outside)))
    if not bad:
        sys.stderr.write(r.stderr)
        sys.exit('javac failed')
    included -= bad
    print(f'{len(bad)} files out, {len(included)} in', file=sys.stderr)
excluded = sorted(set(project) - included)
with open('build/excluded.txt', 'w') as f:
    f.write(''.join(p[len(ROOT):] + '\n' for p in excluded))
pom = open('pom.xml').read()
body = ''.join(f'\n                <exclude>{p[len(ROOT):]}</exclude>' for p in excluded)
pom = re.sub(r'<!--EXCLUDES-->.*?<!--/EXCLUDES-->|<!--EXCLUDES-->',
             '<!--EXCLUDES-->' + body + '\n                <!--/EXCLUDES-->', pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'in the build: {len(included)} of {len(project)} Java files; out: {len(excluded)}')
