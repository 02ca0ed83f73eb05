#!/usr/bin/env python3
"""Recomputes the blocks of files that pom.xml leaves out of the build, as a fixpoint: compile every
source, leave out each file with an error, and repeat until the rest compiles; then the same for the
tests, against what is left of the sources.

Usage, from the project's root:  python3 .ci/fixpoint.py
"""
import os
import re
import subprocess
import tempfile

ROOTS = ("src/main/java", "stubs")
TEST_ROOTS = ("src/test/java",)


def sources(roots=ROOTS):
    out = {}
    for root in roots:
        for folder, _, files in os.walk(root):
            for f in files:
                if f.endswith(".java"):
                    path = os.path.join(folder, f)
                    out[path] = os.path.relpath(path, root)
    return out


def classpath(scope):
    os.makedirs("target", exist_ok=True)
    subprocess.run(["mvn", "-q", "dependency:build-classpath", "-Dmdep.outputFile=target/cp.txt",
                    "-Dmdep.includeScope=" + scope], check=True)
    with open("target/cp.txt") as f:
        return f.read().strip()


def failing(files, cp, out):
    if not files:
        return set()
    with open("target/fixpoint.args", "w") as f:
        f.write("\n".join(files))
    cmd = ["javac", "-d", out, "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "1000000",
           "-XDsuppressNotes", "-XDshould-stop.ifError=FLOW", "--release", "17"]
    if cp:
        cmd += ["-cp", cp]
    run = subprocess.run(cmd + ["@target/fixpoint.args"], capture_output=True, text=True)
    bad = set(re.findall(r"^(\S+\.java):\d+: error:", run.stderr, re.M))
    if run.returncode and not bad:
        raise SystemExit(run.stderr[-3000:])
    return bad


def fixpoint(src, cp):
    keep = sorted(src)
    while True:
        with tempfile.TemporaryDirectory() as out:
            bad = failing(keep, cp, out)
        print(f"{len(keep)} files, {len(bad)} with errors")
        if not bad:
            return keep
        keep = [f for f in keep if f not in bad]


def write_block(pom, tag, names):
    begin, end = f"<!-- {tag}:begin -->", f"<!-- {tag}:end -->"
    start, stop = pom.index(begin) + len(begin), pom.index(end)
    indent = pom[pom.rindex("\n", 0, start) + 1:pom.index(begin)]
    block = "".join(f"\n{indent}<{'testExclude' if tag.startswith('test') else 'exclude'}>{name}"
                    f"</{'testExclude' if tag.startswith('test') else 'exclude'}>" for name in names)
    return pom[:start] + block + "\n" + indent + pom[stop:]


def main():
    src, tests, cp = sources(), sources(TEST_ROOTS), classpath("compile")
    keep = fixpoint(src, cp)
    with tempfile.TemporaryDirectory() as classes:
        failing(keep, cp, classes)
        test_keep = fixpoint(tests, classes + os.pathsep + classpath("test"))
    out = sorted(src[f] for f in src if f not in keep)
    test_out = sorted(tests[f] for f in tests if f not in test_keep)
    with open("pom.xml") as f:
        pom = f.read()
    pom = write_block(write_block(pom, "excluded", out), "test-excluded", test_out)
    with open("pom.xml", "w") as f:
        f.write(pom)
    print(f"{len(out)} files and {len(test_out)} tests left out")


if __name__ == "__main__":
    main()
