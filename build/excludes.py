#!/usr/bin/env python3
"""Finds the first-commit Java files that compile against what exists, and writes the others
into pom.xml's compiler excludes (between <!--EXCLUDES--> markers) and build/excluded.txt.
Files added since the first commit (stubs/, new classes) must compile: their errors are printed.

Needs `mvn generate-sources` and `mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt`.
Usage: python3 build/excludes.py           find the set and write pom.xml
       python3 build/excludes.py --check   only print the counts and the errors of added files
"""
import os, re, subprocess, sys, tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
ROOT = 'src/main/java/'
check = '--check' in sys.argv
def java_files(d):
    return sorted(os.path.join(r, f) for r, _, fs in os.walk(d) for f in fs if f.endswith('.java'))
first = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1]
original = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', first, ROOT],
                              capture_output=True, text=True).stdout.split())
original_java = set(p for p in original if p.endswith('.java'))
files = java_files('src/main/java') + java_files('stubs')
generated = java_files('target/generated-sources/r')
cp = 'target/classes:' + open('target/cp.txt').read().strip()
included = set(files)
out = tempfile.mkdtemp(prefix='excludes-')
added_errors = {}
reasons = {}
while True:
    lst = os.path.join(out, 'files.txt')
    with open(lst, 'w') as f:
        f.write('\n'.join(sorted(included) + generated))
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-proc:none', '-Xmaxerrs', '100000',
                        '-implicit:none', '-d', os.path.join(out, 'classes'), '-cp', cp, '@' + lst],
                       capture_output=True, text=True)
    bad = set(re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M))
    if r.returncode == 0 and not bad:
        break
    if not bad or bad - included:
        sys.stderr.write(r.stderr)
        sys.exit('javac failed outside the project files')
    lines = r.stderr.splitlines()
    for i, l in enumerate(lines):
        m = re.match(r'^(\S+\.java):\d+: error: (.*)', l)
        if m and m.group(1) not in reasons:
            why = m.group(2)
            for k in lines[i + 1:i + 5]:
                sym = re.match(r'\s+symbol:\s+(.*)', k)
                if sym:
                    why += ': ' + sym.group(1)
                    break
            reasons[m.group(1)] = why
    for b in bad:
        if b not in original_java:
            added_errors[b] = [l for l in r.stderr.splitlines() if l.startswith(b)][:20]
    included -= bad
excluded = sorted(set(files) - included)
for b, lines in sorted(added_errors.items()):
    print('ADDED FILE DOES NOT COMPILE: ' + b)
    for l in lines:
        print('    ' + l)
first_in = sum(1 for p in included if p in original_java)
print(f'in the build: {first_in} of {len(original_java)} first-commit Java files; '
      f'out: {len(excluded) - len(added_errors)}; added files: {sum(1 for p in included if p not in original_java)} in, {len(added_errors)} failing')
if check:
    sys.exit(1 if added_errors else 0)
with open('build/excluded.txt', 'w') as f:
    f.write(''.join(p[len(ROOT):] + '\n' for p in excluded))
pom = open('pom.xml').read()
# README: the list of files left out, each with the first error that keeps it out
readme = open('README.md').read()
rows = ''.join(f'- `{p[len(ROOT):]}`: {reasons.get(p, "?").replace("|", "/")}\n'
               for p in excluded if p in original_java)
kt = re.findall(r'<sourceDir>\$\{project.basedir\}/src/main/java/(\S+\.kt)</sourceDir>', pom)
kt_all = sorted(p[len(ROOT):] for p in original if p.endswith('.kt'))
kt_out = [k for k in kt_all if k not in kt]
rows += ''.join(f'- `{k}`: Kotlin file not compiled yet (needs classes that are left out or missing)\n' for k in kt_out)
out_n = sum(1 for p in excluded if p in original_java) + len(kt_out)
summary = f'First-commit source files in the build: {len(original) - out_n} of {len(original)}; left out: {out_n}.\n\n'
readme = re.sub(r'<!--LEFT-OUT-->.*?<!--/LEFT-OUT-->', '<!--LEFT-OUT-->\n' + summary + rows + '<!--/LEFT-OUT-->',
                readme, flags=re.S)
open('README.md', 'w').write(readme)
body = ''.join(f'\n                <exclude>{p[len(ROOT):]}</exclude>' for p in excluded if p.startswith(ROOT))
body += ''.join(f'\n                <exclude>{p[len("stubs/"):]}</exclude>' for p in excluded if p.startswith('stubs/'))
pom = re.sub(r'<!--EXCLUDES-->.*?<!--/EXCLUDES-->|<!--EXCLUDES-->',
             '<!--EXCLUDES-->' + body + '\n                <!--/EXCLUDES-->', pom, flags=re.S)
open('pom.xml', 'w').write(pom)
