/*
 * spades_ai.c - the computer players' search behind eng_generateAIMove_Start / _Continue.
 *
 * Card play is a Monte Carlo search: each step deals the unseen cards at random (keeping the
 * voids shown and the cards this seat passed to its partner), plays every legal card in that
 * deal, finishes the hand with a fast playing policy (policy_play) and scores it with the
 * engine's own hand scoring (bids, nil, blind nil, bags, 10-for-200). The card with the best
 * average, for this seat's team against the other, is kept. Bids come from an estimate of the
 * hand's tricks, nil from a count of the hand's dangerous cards, blind nil from the score; from
 * BID_SEARCH_LEVEL on, the bids near the estimate (and nil, and 10-for-200) are weighed by the
 * same search, the hand played out after each. Passes shed a nil bidder's dangerous cards, and
 * its partner's low ones.
 *
 * Strength 1..28: levels 1..3 play at random and bid carelessly; 4..9 follow the policy with
 * fewer random slips as the level rises; from 10 the search runs, its deals growing with the
 * square of the level (level 28: about 35 ms a card on average and up to ~250 ms on a 2-core
 * machine; level 15: ~3 ms). aggressive and style make bids bolder, encourageNils makes nil
 * and blind nil likelier, speedPlay cuts the deals; mode is not used.
 *
 * The search owns a copy of g_game taken in _Start and never reads g_game again, so the UI thread
 * may use the engine meanwhile. Its randomness comes from a seed taken from that copy, so the
 * same position and settings give the same move. g_aiMove holds a legal move from _Start on and
 * the best move so far after every step.
 */
#include <jni.h>
#include <pthread.h>
#include <string.h>
#include "spades_engine.h"

#define NIL_BIDDER(g, seat) ((g)->bidKind[seat] == BIDKIND_NIL || (g)->bidKind[seat] == BIDKIND_BLINDNIL)
#define NIL_ALIVE(g, seat)  (NIL_BIDDER(g, seat) && (g)->tricks[seat] == 0)
#define TRUMP 3
#define BID_SEARCH_LEVEL 20     /* from this strength on, bids are weighed by playing hands out */

/* The search in progress (one at a time: the view runs one AI thread). */
typedef struct {
    Game root;              /* the position searched, copied from g_game in _Start */
    int me;                 /* seat to move */
    int strength, style, speedPlay, aggressive, encourageNils;
    unsigned int rng;
    Move cand[MAX_MOVES];   /* the legal moves of the root */
    int candCount;
    double total[MAX_MOVES];/* summed playout results per candidate */
    char active[MAX_MOVES]; /* candidates the search weighs */
    int samples;            /* deals to try */
    int samplesDone;
    int done;
} Search;

static Search s_search;
/* A stopped search thread may still be inside a step when the view starts the next search:
 * the lock keeps each step whole, and a late step then serves the new search. */
static pthread_mutex_t s_lock = PTHREAD_MUTEX_INITIALIZER;

/* Card tables of the searched game (jokers and high deuces change them per game). */
static signed char s_suit[64];      /* effective suit, -1 not in the deck */
static signed char s_strength[64];  /* order within the effective suit */
static signed char s_suitCards[4][20]; /* the deck's cards of each effective suit, strongest first */
static int s_suitCount[4];

static void init_card_tables(const Game *g)
{
    int card, suit, i;
    memset(s_suitCount, 0, sizeof s_suitCount);
    memset(s_suitCards, 0, sizeof s_suitCards);
    for (card = 0; card < 64; card++) {
        s_suit[card] = -1;
        s_strength[card] = 0;
        if (card == 0 || !game_in_deck(g, card)) continue;
        suit = game_effective_suit(g, card);
        s_suit[card] = (signed char)suit;
        s_strength[card] = (signed char)game_card_strength(g, card);
        /* insert, keeping the strongest first */
        for (i = s_suitCount[suit]; i > 0 && s_strength[(int)s_suitCards[suit][i - 1]] < s_strength[card]; i--)
            s_suitCards[suit][i] = s_suitCards[suit][i - 1];
        s_suitCards[suit][i] = (signed char)card;
        s_suitCount[suit]++;
    }
}

static int rnd(unsigned int *rng, int n)
{
    return n <= 1 ? 0 : (int)(eng_random(rng) % (unsigned int)n);
}

/* Which card wins: a trump beats any other suit, the led suit beats the rest. */
static int card_power(int card, int leadSuit)
{
    if (s_suit[card] == TRUMP) return 100 + s_strength[card];
    if (s_suit[card] == leadSuit) return s_strength[card];
    return 0;
}

static unsigned long long hand_mask(const Game *g, int seat)
{
    unsigned long long mask = 0;
    int i;
    for (i = 0; i < g->handCount[seat]; i++) mask |= 1ULL << g->hand[seat][i];
    return mask;
}

static int suit_length(const Game *g, int seat, int suit)
{
    int i, n = 0;
    for (i = 0; i < g->handCount[seat]; i++) n += s_suit[(int)g->hand[seat][i]] == suit;
    return n;
}

/* A card no unplayed card outside the holder's hand can beat in its own suit. */
static int is_boss(const Game *g, int card, unsigned long long mine)
{
    unsigned long long gone = g->played | mine;
    int suit = s_suit[card], i, other;
    for (i = 0; i < s_suitCount[suit]; i++) {
        other = s_suitCards[suit][i];
        if (s_strength[other] <= s_strength[card]) return 1;
        if (!(gone & (1ULL << other))) return 0;
    }
    return 1;
}

/* Tricks a team still needs for its contract (nil bidders' tricks do not count), 0 when made. */
static int team_need(const Game *g, int team)
{
    int bid = 0, won = 0, seat, need;
    for (seat = team; seat < 4; seat += 2) {
        if (g->bidKind[seat] == BIDKIND_NORMAL) bid += g->bid[seat];
        if (!NIL_BIDDER(g, seat)) won += g->tricks[seat];
    }
    if (g->bidKind[team] == BIDKIND_10FOR200 || g->bidKind[team + 2] == BIDKIND_10FOR200)
        bid = g->rules.r10for200bids;
    need = bid - won;
    return need > 0 ? need : 0;
}

/* ---------------------------------------------------------------- the playing policy */

/* Cheapest card to give up: the lowest, trumps kept. */
static int low_key(int card) { return s_strength[card] + (s_suit[card] == TRUMP ? 30 : 0); }

/* Index of the legal card with the lowest (want_high 0) or highest (1) key among those that
 * do (beat 1) or do not (beat 0) beat the table; -1 when there is none. */
static int pick(const Move *mv, int n, const int *power, int topPower, int beat, int want_high, int by_power)
{
    int i, best = -1, bestKey = 0, key;
    for (i = 0; i < n; i++) {
        if ((power[i] > topPower) != beat) continue;
        key = by_power ? power[i] * 64 + s_strength[(int)mv[i].a] : low_key(mv[i].a);
        if (best < 0 || (want_high ? key > bestKey : key < bestKey)) { best = i; bestKey = key; }
    }
    return best;
}

static int any(int a, int b) { return a >= 0 ? a : b; }

static int abs_diff(int a, int b) { return a > b ? a - b : b - a; }

/* Lead: cash a boss card when the team wants tricks, else lead low; a nil bidder leads low and
 * its partner leads high. */
static int policy_lead(const Game *g, const Move *mv, int n, int want)
{
    int seat = g->player, i, best = -1, bestKey = 0, key, card, suit, len;
    int nilOpp = NIL_ALIVE(g, (seat + 1) & 3) ? (seat + 1) & 3 : NIL_ALIVE(g, (seat + 3) & 3) ? (seat + 3) & 3 : -1;
    unsigned long long mine = hand_mask(g, seat);
    for (i = 0; i < n; i++) {
        card = mv[i].a;
        suit = s_suit[card];
        len = suit_length(g, seat, suit);
        if (NIL_ALIVE(g, seat)) key = -low_key(card);
        else if (NIL_ALIVE(g, PARTNER(seat))) key = s_strength[card] + (suit == TRUMP ? -20 : 0);
        else if (nilOpp >= 0) key = -low_key(card) - ((g->voids[nilOpp] >> suit) & 1) * 50;
        else if (want) {
            if (is_boss(g, card, mine)) key = 100 + (suit == TRUMP ? (len >= 3 ? 20 : -50) : 10);
            else key = len * 3 - s_strength[card] - (suit == TRUMP ? 40 : 0);
        } else key = -low_key(card) + (is_boss(g, card, mine) ? -30 : 0);
        if (best < 0 || key > bestKey) { best = i; bestKey = key; }
    }
    return best;
}

/* The fast policy of the playouts (and of the middle levels): a few rules of thumb for
 * following and leading, given bids, nil and what the teams still need. */
static int policy_play(const Game *g, const Move *mv, int n)
{
    int seat = g->player, partner = PARTNER(seat), team = TEAM(seat);
    int power[MAX_MOVES], topPower = 0, topSeat = -1, i, p, want, partnerToPlay, nilOppWinning;
    if (n <= 1) return 0;
    want = team_need(g, team) > 0 || team_need(g, 1 - team) > 0;
    if (g->tableCount == 0) return policy_lead(g, mv, n, want);
    for (p = 0; p < 4; p++)
        if (g->table[p] && card_power(g->table[p], g->leadSuit) > topPower) {
            topPower = card_power(g->table[p], g->leadSuit);
            topSeat = p;
        }
    for (i = 0; i < n; i++) power[i] = card_power(mv[i].a, g->leadSuit);
    partnerToPlay = g->table[partner] == 0;
    /* a live nil bidder ducks with its highest loser, or wins with its highest card */
    if (NIL_ALIVE(g, seat))
        return any(pick(mv, n, power, topPower, 0, 1, 0), pick(mv, n, power, topPower, 1, 1, 1));
    /* covering a live nil partner: overtake it, or win before it plays */
    if (NIL_ALIVE(g, partner) && (topSeat == partner || partnerToPlay))
        return any(pick(mv, n, power, topPower, 1, topSeat != partner, 1), pick(mv, n, power, topPower, 0, 0, 0));
    /* an opponent's live nil is winning: let it have the trick */
    nilOppWinning = topSeat >= 0 && TEAM(topSeat) != team && NIL_ALIVE(g, topSeat);
    if (nilOppWinning)
        return any(pick(mv, n, power, topPower, 0, 1, 1), pick(mv, n, power, topPower, 1, 0, 1));
    /* an opponent's live nil still to play: stay low, leaving it room to win */
    for (p = 1; p < 4; p += 2)
        if (NIL_ALIVE(g, (seat + p) & 3) && !g->table[(seat + p) & 3] && !NIL_BIDDER(g, seat))
            return any(pick(mv, n, power, topPower, 0, 0, 0), pick(mv, n, power, topPower, 1, 0, 1));
    if (want) {
        if (topSeat == partner && (g->tableCount == 3 || is_boss(g, g->table[partner], 0)))
            return any(pick(mv, n, power, topPower, 0, 0, 0), pick(mv, n, power, topPower, 1, 0, 1));
        i = pick(mv, n, power, topPower, 1, 0, 1);
        if (i >= 0) {
            /* second hand low unless it holds the boss of the led suit */
            if (g->tableCount == 1 && s_suit[(int)mv[i].a] != TRUMP && !is_boss(g, mv[i].a, hand_mask(g, seat))) {
                p = pick(mv, n, power, topPower, 0, 0, 0);
                if (p >= 0) return p;
            }
            if (g->tableCount < 3) {
                /* win with a boss card where there is one, so the trick stays won */
                for (p = 0; p < n; p++)
                    if (power[p] > topPower && power[p] < 100 && is_boss(g, mv[p].a, hand_mask(g, seat))) return p;
            }
            return i;
        }
        return pick(mv, n, power, topPower, 0, 0, 0);
    }
    /* both contracts are safe: duck with the highest loser to keep bags away */
    return any(pick(mv, n, power, topPower, 0, 1, 1), pick(mv, n, power, topPower, 1, 1, 1));
}

/* ---------------------------------------------------------------- bidding */

/* Tricks the seat's hand should take: high cards, trump length and ruffs. */
static double estimate_tricks(const Game *g, int seat)
{
    int count[4] = {0, 0, 0, 0}, cards[4][MAX_HAND], suit, i, j, card, higherOut, spare, r;
    unsigned long long mine = hand_mask(g, seat);
    double est = 0, value, trumpHigh = 0;
    for (i = 0; i < g->handCount[seat]; i++) {
        card = g->hand[seat][i];
        suit = s_suit[card];
        for (j = count[suit]; j > 0 && s_strength[cards[suit][j - 1]] < s_strength[card]; j--)
            cards[suit][j] = cards[suit][j - 1];
        cards[suit][j] = card;
        count[suit]++;
    }
    /* trumps: a card counts when the trumps above it that others hold can be drawn first */
    for (i = 0; i < count[TRUMP]; i++) {
        card = cards[TRUMP][i];
        for (higherOut = 0, j = 0; j < s_suitCount[TRUMP] && s_strength[(int)s_suitCards[TRUMP][j]] > s_strength[card]; j++)
            higherOut += !(mine & (1ULL << s_suitCards[TRUMP][j]));
        value = count[TRUMP] <= higherOut ? 0.05 : higherOut == 0 ? 1.0 : higherOut == 1 ? 0.75 : 0.45;
        if (i >= 3 && value < 0.7) value = 0.7;
        est += value;
        trumpHigh += value;
    }
    /* side suits: aces, guarded kings, queens with length; ruffs with spare trumps */
    spare = count[TRUMP] - (int)(trumpHigh + 0.5);
    if (spare < 0) spare = 0;
    for (suit = 0; suit < 3; suit++) {
        int len = count[suit];
        for (i = 0; i < len && i < 3; i++) {
            card = cards[suit][i];
            r = s_suitCount[suit] > 0 ? s_strength[(int)s_suitCards[suit][0]] - s_strength[card] : 9;
            if (r == 0) value = len <= 5 ? 1.0 : 0.7;
            else if (r == 1) value = len < 2 ? 0.15 : i == 1 ? 0.85 : len <= 5 ? 0.7 : 0.4;
            else if (r == 2) value = len < 3 ? 0.05 : i == 2 ? 0.5 : 0.3;
            else value = 0;
            est += value;
        }
        if (len <= 2 && spare > 0) {
            r = len == 0 ? (spare < 2 ? spare : 2) : 1;
            est += r * (len == 0 ? 0.75 : len == 1 ? 0.5 : 0.25);
            spare -= r;
        }
    }
    return est;
}

/* How likely the seat's hand is to be forced to win a trick (0 none, ~1 and more risky). */
static double nil_danger(const Game *g, int seat)
{
    double danger = 0;
    int i, j, card, lower, top;
    for (i = 0; i < g->handCount[seat]; i++) {
        card = g->hand[seat][i];
        for (lower = 0, j = 0; j < g->handCount[seat]; j++)
            lower += s_suit[(int)g->hand[seat][j]] == s_suit[card] && s_strength[(int)g->hand[seat][j]] < s_strength[card];
        top = s_strength[(int)s_suitCards[(int)s_suit[card]][0]] - s_strength[card]; /* 0 = the suit's best */
        if (s_suit[card] == TRUMP)
            danger += top <= 2 ? 1.2 : top <= 4 ? 0.5 : top <= 7 ? 0.15 : 0.05;
        else
            danger += top == 0 ? (lower >= 3 ? 0.6 : 1.0) : top == 1 ? (lower >= 2 ? 0.3 : 0.7)
                    : top == 2 ? (lower >= 2 ? 0.15 : 0.45) : top == 3 ? (lower >= 2 ? 0.05 : 0.25)
                    : top <= 5 && lower == 0 ? 0.1 : 0;
    }
    i = suit_length(g, seat, TRUMP);
    if (i > 3) danger += 0.4 * (i - 3);
    return danger;
}

static int find_move(const Move *mv, int n, int type, int b)
{
    int i;
    for (i = 0; i < n; i++)
        if (mv[i].type == type && (b < 0 || mv[i].b == b)) return i;
    return -1;
}

/* The bid: blind nil from the score (the cards are not looked at), nil from the hand's danger,
 * else the estimated tricks shaded by partner's bid; 10-for-200 when the team's bid is there. */
static int choose_bid(Search *s, const Move *mv, int n)
{
    const Game *g = &s->root;
    int me = s->me, partner = PARTNER(me), team = TEAM(me), i, bid, best, others = 0;
    int deficit = g->score[1 - team] - g->score[team];
    double est, danger, limit;
    if (s->strength <= 3) {
        /* careless: the estimate give or take a trick, never nil */
        bid = (int)(estimate_tricks(g, me) + 0.5) + rnd(&s->rng, 3) - 1;
        i = find_move(mv, n, MOVE_BID, bid < 1 ? 1 : bid);
        return i >= 0 ? i : rnd(&s->rng, n);
    }
    i = find_move(mv, n, MOVE_10FOR200, -1);
    if (i >= 0 && g->bidKind[partner] == BIDKIND_10FOR200) return i;  /* join the partner's */
    i = find_move(mv, n, MOVE_BLINDNIL, -1);
    if (i >= 0 && s->strength >= 10 && !NIL_BIDDER(g, partner)) {
        /* a long shot: only when the other team is about to win, or the settings ask for it */
        int late = g->rules.playTo >= 100 ? g->score[1 - team] >= g->rules.playTo * 4 / 5
                                          : g->handsPlayed >= g->rules.playTo - 2;
        int chance = late && deficit >= 2 * g->rules.blindNilGap ? 30 + 20 * (g->rules.passing > 0)
                   : 8 * (s->encourageNils > 0) * (g->rules.passing > 0);
        chance += chance ? 10 * (s->encourageNils > 0) + 10 * (s->aggressive > 0) : 0;
        if (rnd(&s->rng, 100) < chance) return i;
    }
    est = estimate_tricks(g, me) + 0.3 * (s->style > 2 ? 2 : s->style) + 0.4 * (s->aggressive > 0);
    if (s->strength < 10) est += (rnd(&s->rng, 5) - 2) * (10 - s->strength) / 6.0;
    i = find_move(mv, n, MOVE_BID, 0);
    if (i >= 0 && s->strength >= 5 && !NIL_BIDDER(g, partner)) {
        danger = nil_danger(g, me);
        limit = 0.75 + 0.5 * (s->encourageNils > 0) + (g->rules.passing == 2 || g->rules.passing == 4 ? 0.6 : 0);
        if (deficit > 100) limit += 0.2;
        if (g->bidKind[partner] == BIDKIND_NORMAL && g->bid[partner] >= 4) limit += 0.3;
        if (danger < limit && est < 2.0) return i;
    }
    bid = (int)(est + 0.45);
    if (NIL_BIDDER(g, partner)) bid = (int)(est + 0.2);
    for (i = 0; i < 4; i++)
        if (i != me && g->bidKind[i] == BIDKIND_NORMAL) others += g->bid[i];
    if (others + bid > 13 && bid > 1) bid -= (others + bid - 13 + 1) / 2;
    if (bid < 1) bid = 1;
    if (bid > 13) bid = 13;
    i = find_move(mv, n, MOVE_10FOR200, -1);
    if (i >= 0 && est + 0.3 + 0.4 * (s->aggressive > 0) >= mv[i].b) return i;
    for (best = -1, i = 0; i < n; i++)
        if (mv[i].type == MOVE_BID && mv[i].b > 0
            && (best < 0 || abs_diff(mv[i].b, bid) < abs_diff(mv[best].b, bid))) best = i;
    return best >= 0 ? best : 0;
}

/* ---------------------------------------------------------------- passing */

/* Worth of passing a card: a nil bidder sheds its most dangerous cards (high ones, trumps, high
 * cards with few low cards below them); its partner passes back low side-suit cards. */
static int pass_value(const Game *g, int seat, int card)
{
    int i, lower = 0, high;
    if (card <= 0) return 0;
    high = s_strength[card] * 4 + (s_suit[card] == TRUMP ? 40 : 0);
    if (!NIL_BIDDER(g, seat)) return -high;
    for (i = 0; i < g->handCount[seat]; i++)
        lower += s_suit[(int)g->hand[seat][i]] == s_suit[card] && s_strength[(int)g->hand[seat][i]] < s_strength[card];
    return high - 3 * lower;
}

static int choose_pass(Search *s, const Move *mv, int n)
{
    int i, best = 0, value, bestValue = 0;
    if (s->strength <= 3) return rnd(&s->rng, n);
    for (i = 0; i < n; i++) {
        value = pass_value(&s->root, s->me, mv[i].a) + pass_value(&s->root, s->me, mv[i].b);
        if (i == 0 || value > bestValue) { best = i; bestValue = value; }
    }
    return best;
}

/* ---------------------------------------------------------------- the play search */

/* Deals the cards this seat cannot see among the other seats, keeping their hand sizes, the
 * suits they have shown void in and the cards this seat passed to its partner. */
static void sample_world(Search *s, Game *w)
{
    const Game *g = &s->root;
    int pool[52], key[52], n = 0, p, i, j, card, tries, cap[4], fill[4], seats[3], weight, total, ok = 0;
    *w = *g;
    for (p = 0; p < 4; p++)
        for (i = 0; p != s->me && i < g->handCount[p]; i++) pool[n++] = g->hand[p][i];
    for (tries = 0; tries < 20 && !ok; tries++) {
        int strict = tries < 19; /* the last try drops the voids, so it always deals */
        for (i = n - 1; i > 0; i--) { j = rnd(&s->rng, i + 1); card = pool[i]; pool[i] = pool[j]; pool[j] = card; }
        /* most constrained cards first: those passed to partner, then by the seats that may hold them */
        for (i = 0; i < n; i++) {
            card = pool[i];
            key[i] = (g->passedOut[s->me] & (1ULL << card)) ? 0 : 1;
            for (p = 0; p < 4 && strict && key[i]; p++)
                key[i] += p != s->me && (g->voids[p] & (1 << s_suit[card]));
        }
        for (i = 1; i < n; i++)
            for (j = i; j > 0 && key[j - 1] > key[j]; j--) {
                card = key[j]; key[j] = key[j - 1]; key[j - 1] = card;
                card = pool[j]; pool[j] = pool[j - 1]; pool[j - 1] = card;
            }
        for (p = 0; p < 4; p++) { cap[p] = p == s->me ? 0 : g->handCount[p]; fill[p] = 0; }
        for (ok = 1, i = 0; i < n && ok; i++) {
            card = pool[i];
            for (total = 0, j = 0, p = 0; p < 4; p++) {
                if (!cap[p]) continue;
                if (key[i] == 0 ? p != PARTNER(s->me) : strict && (g->voids[p] & (1 << s_suit[card]))) continue;
                seats[j++] = p;
                total += cap[p];
            }
            if (!j) { ok = 0; break; }
            for (weight = rnd(&s->rng, total), p = 0; weight >= cap[seats[p]]; p++) weight -= cap[seats[p]];
            p = seats[p];
            w->hand[p][fill[p]++] = (signed char)card;
            cap[p]--;
        }
    }
}

/* The cards the seat to move may play, by the engine's rules (follow the effective suit led;
 * clubs first on the first trick when that rule is on; no trump lead before trumps are broken
 * unless only trumps are left), read off the card tables: the playouts' fast game_legal_moves. */
static int play_moves(const Game *g, Move *mv)
{
    int seat = g->player, has[4] = {0, 0, 0, 0}, i, n = 0, card, suit, allowed;
    for (i = 0; i < g->handCount[seat]; i++) has[(int)s_suit[(int)g->hand[seat][i]]] = 1;
    for (i = 0; i < g->handCount[seat]; i++) {
        card = g->hand[seat][i];
        suit = s_suit[card];
        if (g->tableCount > 0) allowed = suit == g->leadSuit || !has[(int)g->leadSuit];
        else if (g->rules.leadClubs == 1 && g->trickNumber == 0 && has[2]) allowed = suit == 2;
        else if (suit == TRUMP && !g->spadesBroken && g->rules.breakSpades == 0) allowed = !has[0] && !has[1] && !has[2];
        else allowed = 1;
        if (allowed) {
            mv[n].type = MOVE_PLAY;
            mv[n].a = (signed char)card;
            mv[n].b = 0;
            mv[n++].player = (signed char)seat;
        }
    }
    return n;
}

/* Plays the hand out with the policy and returns the hand's points for this seat's team minus
 * the other team's, each bag also costing its share of the bag penalty. */
static double playout(const Search *s, Game *w)
{
    Move mv[MAX_MOVES], trick = {MOVE_TRICK, 0, 0, 0};
    int team = TEAM(s->me), n, t, steps, bags, score0[2], bags0[2];
    double value[2];
    for (t = 0; t < 2; t++) { score0[t] = w->score[t]; bags0[t] = w->bags[t]; }
    for (steps = 0; steps < 100; steps++) {
        if (w->stage == STAGE_TRICKDONE) { game_apply(w, &trick); continue; }
        if (w->stage != STAGE_PLAY || (n = play_moves(w, mv)) <= 0) break;
        if (!game_apply(w, &mv[policy_play(w, mv, n)])) {
            n = game_legal_moves(w, mv);
            game_apply(w, &mv[policy_play(w, mv, n)]);
        }
    }
    if (w->stage == STAGE_SCORE) game_score_hand(w);
    for (t = 0; t < 2; t++) {
        bags = w->bags[t] - bags0[t];
        if (bags < 0) bags += 10;
        value[t] = w->score[t] - score0[t] - bags * w->rules.tenBagPenalty / 10.0;
    }
    return value[team] - value[1 - team];
}

static void set_ai_move(const Search *s, int index)
{
    g_aiMove = s->cand[index];
    g_aiMove.player = (signed char)s->me;
}

/* A bid search deal: the seats yet to bid bid their estimate, this seat makes candidate bid m,
 * and the hand's play starts (the passes are left out). */
static void start_play_with_bid(const Search *s, Game *w, const Move *m)
{
    int seat, est;
    for (seat = 0; seat < 4; seat++) {
        if (seat == s->me) {
            w->bid[seat] = m->b;
            w->bidKind[seat] = m->type == MOVE_10FOR200 ? BIDKIND_10FOR200 : m->b == 0 ? BIDKIND_NIL : BIDKIND_NORMAL;
        } else if (w->bid[seat] < 0) {
            est = (int)(estimate_tricks(w, seat) + 0.45);
            w->bid[seat] = (signed char)(est < 1 ? 1 : est);
            w->bidKind[seat] = BIDKIND_NORMAL;
        }
    }
    w->stage = STAGE_PLAY;
    w->player = w->leadSeat = (signed char)((w->dealer + 1) & 3);
    w->leadSuit = -1;
}

/* The settings' shading of a bid search: bolder bids with aggressive and style, nil with
 * encourageNils (points a deal). */
static double bid_bias(const Search *s, const Move *m)
{
    if (m->type == MOVE_BID && m->b == 0) return s->encourageNils > 0 ? 15 : 0;
    return m->b * (2.0 * (s->aggressive > 0) + (s->style > 2 ? 2 : s->style));
}

/* One step: one sampled deal, every candidate card (or bid) played out in it. */
static void search_step(Search *s)
{
    Game world, w;
    int i, best = -1;
    sample_world(s, &world);
    for (i = 0; i < s->candCount; i++) {
        if (!s->active[i]) continue;
        w = world;
        if (s->root.stage == STAGE_BID) {
            start_play_with_bid(s, &w, &s->cand[i]);
            s->total[i] += bid_bias(s, &s->cand[i]);
        }
        else if (!game_apply(&w, &s->cand[i])) { s->total[i] -= 1000; continue; }
        s->total[i] += playout(s, &w);
    }
    for (i = 0; i < s->candCount; i++)
        if (s->active[i] && (best < 0 || s->total[i] > s->total[best])) best = i;
    set_ai_move(s, best);
    if (++s->samplesDone >= s->samples) s->done = 1;
}

/* Strong levels weigh the bids near the estimate (and nil, and 10-for-200) by playing hands out. */
static void start_bid_search(Search *s, int first)
{
    const Game *g = &s->root;
    int i, b, est = (int)(estimate_tricks(g, s->me) + 0.45);
    if (s->cand[first].type == MOVE_BLINDNIL || g->bidKind[PARTNER(s->me)] == BIDKIND_10FOR200) return;
    for (i = 0; i < s->candCount; i++) {
        b = s->cand[i].b;
        if (s->cand[i].type == MOVE_BID)
            s->active[i] = b == 0 ? nil_danger(g, s->me) < 2.0 && !NIL_BIDDER(g, PARTNER(s->me))
                                  : b >= est - 1 && b <= est + 2;
        else s->active[i] = s->cand[i].type == MOVE_10FOR200;
    }
    s->active[first] = 1;
    s->total[first] = 0.001;
    s->done = 0;
}


/* Deals to search at this strength: the effort grows with the square of the level above 9, up
 * to a cap on the cards played in all (candidates x cards left), a quarter of that for a bid. */
static int search_samples(const Search *s)
{
    int level = s->strength - 9, active = 0, cardsLeft = 0, i, samples, cap;
    for (i = 0; i < s->candCount; i++) active += s->active[i];
    for (i = 0; i < 4; i++) cardsLeft += s->root.handCount[i];
    samples = 2 + 6 * level * level;
    cap = 1200000 / ((active > 0 ? active : 1) * (cardsLeft + 4)) / (s->root.stage == STAGE_BID ? 4 : 1);
    if (samples > cap) samples = cap;
    if (s->speedPlay > 0) samples = samples * 3 / 5;
    return samples < 2 ? 2 : samples;
}

JNIEXPORT jboolean JNICALL Java_uk_co_zalnovik_spades_SpadesGridView_eng_1generateAIMove_1Start(
    JNIEnv *env, jobject obj, jint strength, jint style, jint mode, jint speedPlay, jint aggressive, jint encourageNils)
{
    Search *s = &s_search;
    int first = 0, i;
    pthread_mutex_lock(&s_lock);
    memset(s, 0, sizeof *s);
    s->root = g_game;
    s->me = game_current_player(&s->root);
    s->strength = strength < 1 ? 1 : strength > 28 ? 28 : strength;
    s->style = style < 0 ? 0 : style;
    s->speedPlay = speedPlay;
    s->aggressive = aggressive;
    s->encourageNils = encourageNils;
    (void)mode;
    /* the seed: the deal, the cards played, the seat and the stage */
    s->rng = (unsigned int)s->root.dealSeed * 2654435761u ^ (unsigned int)(s->root.played ^ (s->root.played >> 32))
           ^ (unsigned int)(s->me * 7919 + s->root.stage * 104729 + s->root.passes * 31 + s->root.handsPlayed * 131);
    for (i = 0; i < 4; i++) s->rng = s->rng * 33 + (unsigned char)s->root.bid[i];
    init_card_tables(&s->root);
    s->candCount = game_legal_moves(&s->root, s->cand);
    s->done = 1;
    if (s->candCount <= 0) {
        g_aiMove.type = -1;         /* the engine's "no move" */
        g_aiMove.a = g_aiMove.b = 0;
        g_aiMove.player = -1;
        pthread_mutex_unlock(&s_lock);
        return JNI_TRUE;
    }
    if (s->candCount > 1) {
        switch (s->root.stage) {
        case STAGE_BID:
            first = choose_bid(s, s->cand, s->candCount);
            if (s->strength >= BID_SEARCH_LEVEL) {
                start_bid_search(s, first);
                s->samples = search_samples(s);
            }
            break;
        case STAGE_BLINDPASS: case STAGE_BLINDPASSBACK: case STAGE_NILPASS: case STAGE_NILPASSBACK:
            first = choose_pass(s, s->cand, s->candCount);
            break;
        case STAGE_PLAY:
            if (s->strength <= 3 || rnd(&s->rng, 100) < (10 - s->strength) * 12)
                first = rnd(&s->rng, s->candCount);
            else
                first = policy_play(&s->root, s->cand, s->candCount);
            if (s->strength >= 10) {
                memset(s->active, 1, sizeof s->active);
                s->samples = search_samples(s);
                s->total[first] = 0.001; /* ties go to the policy's card */
                s->done = 0;
            }
            break;
        default:
            break;
        }
    }
    set_ai_move(s, first);
    pthread_mutex_unlock(&s_lock);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_uk_co_zalnovik_spades_SpadesGridView_eng_1generateAIMove_1Continue(JNIEnv *env, jobject obj)
{
    jboolean done;
    pthread_mutex_lock(&s_lock);
    if (!s_search.done) search_step(&s_search);
    done = s_search.done ? JNI_TRUE : JNI_FALSE;
    pthread_mutex_unlock(&s_lock);
    return done;
}
