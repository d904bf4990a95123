#!/usr/bin/env python3
"""Rebuilds excluded-sources.txt: compiles every source of src/main/java and stubs/ with javac
(the class path that Maven gives the build, after one `mvn generate-sources`), drops the files
that javac reports errors in, and compiles again until the rest compiles clean. What is left out
is then only files that fail to compile and files whose classes use them.

  --check PREFIX...  write nothing: make R and classes in a private folder (so that several people
                     can run it at once) and print javac's errors for the files under the prefixes
                     (paths such as src/main/java/com/cn21/sdk/corp or stubs/), round by round."""
import glob, os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
check = sys.argv[2:] if sys.argv[1:2] == ['--check'] else None
if not os.path.exists('target/aar/aar-classes.jar'):
    subprocess.run(['mvn', '-q', '-B', 'generate-sources'], check=True)
cpfile = 'target/classpath.txt'
if not os.path.exists(cpfile) or os.path.getmtime(cpfile) < os.path.getmtime('pom.xml'):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpfile],
                   check=True)
cp = open(cpfile).read().strip()
work = tempfile.mkdtemp(prefix='excl-')
os.makedirs(work + '/r')
# R: made anew from the resources as they stand now.
res = ['-S', 'src/main/res']
for d in sorted(glob.glob('target/aar/x/*/res')):
    if os.listdir(d):
        res += ['-S', d]
r = subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                    '--extra-packages', 'com.cn21.ui.library', '-M', 'src/main/AndroidManifest.xml'] + res +
                   ['-I', '/usr/share/android-framework-res/framework-res.apk', '-J', work + '/r'],
                   capture_output=True, text=True)
generated = [work + '/r/com/cn21/corp/cloud/R.java', work + '/r/com/cn21/ui/library/R.java']
if r.returncode != 0:
    print('aapt failed, so the R of the last build is taken:\n' + r.stderr, file=sys.stderr)
    generated = ['target/generated-sources/r/com/cn21/corp/cloud/R.java',
                 'target/generated-sources/r/com/cn21/ui/library/R.java']
sources = []
for base in ('src/main/java', 'stubs'):
    for d, _, fs in os.walk(base):
        sources += [os.path.join(d, f) for f in fs if f.endswith('.java')]
excluded = set()
err = re.compile(r'^(\S+\.java):\d+: error:')
rnd = 0
while True:
    rnd += 1
    todo = sorted(set(sources) - excluded)
    with open(work + '/sources.txt', 'w') as h:
        h.write('\n'.join(todo + generated))
    r = subprocess.run(['javac', '-proc:none', '-nowarn', '-encoding', 'UTF-8', '--release', '17',
                        '-Xmaxerrs', '1000000', '-d', work + '/classes', '-cp', cp,
                        '--module-path', 'target/aar/aar-classes.jar', '--add-modules', 'ALL-MODULE-PATH',
                        '@' + work + '/sources.txt'], capture_output=True, text=True)
    bad = set()
    lines = r.stderr.splitlines()
    for i, l in enumerate(lines):
        m = err.match(l)
        if not m:
            continue
        f = os.path.relpath(m.group(1))
        bad.add(f)
        if check and any(f.startswith(p.rstrip('/')) for p in check):
            print('[round %d] %s' % (rnd, '\n'.join(lines[i:i + 3])))
    bad &= set(todo)
    print('round %d: %d compiled, %d with errors' % (rnd, len(todo), len(bad)), file=sys.stderr)
    if r.returncode == 0 or not bad:
        if r.returncode != 0:
            sys.stderr.write(r.stderr[-5000:])
        break
    excluded |= bad
subprocess.run(['rm', '-rf', work])
if check:
    left = sorted(f for f in excluded if any(f.startswith(p.rstrip('/')) for p in check))
    print('%d files under %s still fail:' % (len(left), ' '.join(check)))
    print('\n'.join(left))
    sys.exit(0)
with open('excluded-sources.txt', 'w') as h:
    h.write(''.join(f + '\n' for f in sorted(excluded)))
print('excluded-sources.txt: %d of %d files left out' % (len(excluded), len(sources)))
