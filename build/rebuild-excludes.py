#!/usr/bin/env python3
"""Rebuilds excluded-sources.txt: compiles every source of src/main/java and stubs/ with javac
(the class path that Maven gives the build, after `mvn generate-sources`), drops the files that
javac reports errors in, and compiles again until the rest compiles clean. What is left out is
then only files that fail to compile and files whose classes use them."""
import os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
cpfile = 'target/classpath.txt'
subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpfile],
               check=True)
cp = open(cpfile).read().strip()
sources = []
for base in ('src/main/java', 'stubs'):
    for d, _, fs in os.walk(base):
        sources += [os.path.join(d, f) for f in fs if f.endswith('.java')]
generated = [os.path.join(d, f) for d, _, fs in os.walk('target/generated-sources/r') for f in fs]
excluded = set()
err = re.compile(r'^(\S+\.java):\d+: error:')
out = tempfile.mkdtemp()
while True:
    todo = sorted(set(sources) - excluded)
    with open('target/sources.txt', 'w') as h:
        h.write('\n'.join(todo + generated))
    r = subprocess.run(['javac', '-proc:none', '-nowarn', '-encoding', 'UTF-8', '--release', '17',
                        '-Xmaxerrs', '1000000', '-d', out, '-cp', cp,
                        '--module-path', 'target/aar/aar-classes.jar', '--add-modules', 'ALL-MODULE-PATH',
                        '@target/sources.txt'], capture_output=True, text=True)
    bad = {os.path.relpath(m.group(1)) for m in map(err.match, r.stderr.splitlines()) if m}
    bad &= set(todo)
    print('%d compiled, %d with errors' % (len(todo), len(bad)), file=sys.stderr)
    if r.returncode == 0 or not bad:
        if r.returncode != 0:
            sys.stderr.write(r.stderr[-5000:])
        break
    excluded |= bad
with open('excluded-sources.txt', 'w') as h:
    h.write(''.join(f + '\n' for f in sorted(excluded)))
print('excluded-sources.txt: %d of %d files left out' % (len(excluded), len(sources)))
